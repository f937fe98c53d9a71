/*
 * Caches the title and content views of one result row, so recycled rows are rebound without
 * lookups.
 */
package com.melvelin.guidetodeduce;

import android.widget.TextView;

public final class TuiDaoResultViewHolder
{
	final TuiDaoResultAdapter adapter;
	public TextView titleView;
	public TextView contentView;
	
	public TuiDaoResultViewHolder(final TuiDaoResultAdapter adapter) {
		this.adapter = adapter;
	}
}
