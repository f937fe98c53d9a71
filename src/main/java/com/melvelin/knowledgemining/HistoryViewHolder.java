/*
 * Keeps references to one history row's title and content views, along with the SearchCacheAdapter
 * passed in.
 */
package com.melvelin.knowledgemining;

import android.widget.TextView;

public final class HistoryViewHolder {

	final SearchCacheAdapter adapter;
	
	// 标题
	public TextView title;
	// 内容
	public TextView content;
	
	public HistoryViewHolder(final SearchCacheAdapter adapter){
		this.adapter = adapter;
	}
	
}
