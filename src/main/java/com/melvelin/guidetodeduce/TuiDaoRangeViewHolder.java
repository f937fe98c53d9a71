/*
 * Caches the check image and title views of one range row, so the range adapter can rebind
 * recycled rows without lookups.
 */
package com.melvelin.guidetodeduce;

import android.widget.ImageView;
import android.widget.TextView;

public final class TuiDaoRangeViewHolder
{
	final TuiDaoRangeAdapter adapter;
	public ImageView checkImage;
	public TextView titleView;
	
	public TuiDaoRangeViewHolder(final TuiDaoRangeAdapter adapter) {
		this.adapter = adapter;
	}
}
