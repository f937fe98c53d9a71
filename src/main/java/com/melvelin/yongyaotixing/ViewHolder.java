package com.melvelin.yongyaotixing;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one row's views in the row's tag, so a recycled row skips findViewById.
 */
final class ViewHolder {

	/**
	 * Holds the views of one reminder row in the list
	 */
	final DrugRemindFirActivity activity;

	ViewHolder(
			final DrugRemindFirActivity activity) {
		this.activity = activity;
	}

	 LinearLayout layout;
	 ImageView icon;
	 TextView userName;
	 TextView drugName;
	 TextView timesText;
	 Button viewButton;

	
}
