/*
 * Caches one message row's title, dot and date TextViews in the view's tag for
 * InformationListAdapter.getView to reuse.
 */
package com.melvelin.adapter;

import android.widget.TextView;

final class InformationViewHolder {
	TextView nameView;
	final InformationListAdapter adapter;
	TextView redDot;
	TextView dateView;

	InformationViewHolder(InformationListAdapter informationListAdapter) {
		this.adapter = informationListAdapter;
	}
}
