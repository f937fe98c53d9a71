/*
 * Caches a knowledge row's text and image views in its tag for KnowledgeListAdapter.getView.
 */
package com.melvelin.adapter;

import android.widget.TextView;

public final class KnowledgeViewHolder {
	public TextView nameView;
	public TextView imageView;
	final KnowledgeListAdapter adapter;

	public KnowledgeViewHolder(KnowledgeListAdapter adapter) {
		this.adapter = adapter;
	}
}
