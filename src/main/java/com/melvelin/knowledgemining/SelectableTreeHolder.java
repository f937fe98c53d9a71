/*
 * Shared view references for SelectableTreeAdapter: group fields are set while binding group rows,
 * child fields while binding child rows.
 */
package com.melvelin.knowledgemining;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SelectableTreeHolder {

	public LinearLayout groupLayout;
	public ImageView groupSelectImage;
	public TextView title;
	
	public LinearLayout childLayout;
	public ImageView childSelectImage;
	public TextView content;
	
	final SelectableTreeAdapter adapter;
	
	public SelectableTreeHolder(final SelectableTreeAdapter adapter){
		this.adapter = adapter;
		
	}
}
