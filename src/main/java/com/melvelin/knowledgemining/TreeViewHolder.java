/*
 * One shared instance per KnowledgeTreeAdapter: group binding fills title, child binding fills
 * layout and content.
 */
package com.melvelin.knowledgemining;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class TreeViewHolder {
	public TextView title;
	public LinearLayout layout;
	public TextView content;
	
	final KnowledgeTreeAdapter adapter;
	
	public TreeViewHolder(final KnowledgeTreeAdapter adapter){
		this.adapter = adapter;
	}
}
