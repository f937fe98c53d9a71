/*
 * Caches a lockable row's text and icon views in its tag for LockableKnowledgeAdapter.getView.
 */
package com.melvelin.adapter;

import android.widget.TextView;

public final class LockableKnowledgeViewHolder {
	public TextView nameView;
	public TextView imageView;
	final LockableKnowledgeAdapter adapter;
	public LockableKnowledgeViewHolder(LockableKnowledgeAdapter adapter) {
		this.adapter = adapter;
	}
}
