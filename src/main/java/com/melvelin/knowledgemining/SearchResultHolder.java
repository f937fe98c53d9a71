/*
 * Caches one search-result row's title and content views so a recycled row skips view lookups.
 */
package com.melvelin.knowledgemining;

import android.widget.TextView;

public final class SearchResultHolder {

	public TextView title;
	public TextView content;
	
	final SearchResultAdapter adapter;
	
	public SearchResultHolder(final SearchResultAdapter adapter){
		this.adapter = adapter;
		
	}
}
