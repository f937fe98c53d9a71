package com.melvelin.pharmace;

import android.content.Intent;
import android.view.View;

import com.melvelin.medicalapp.SearchActivity;

/**
 * Opens the search page; no data is passed in the intent.
 */
final class LinChuangSearchListener implements android.view.View.OnClickListener
{
	final LinChuangActivity activity;

	
	LinChuangSearchListener(LinChuangActivity activity)
	{
		this.activity = activity;
	}

	
	public final void onClick(View v)
	{
		Intent tent = new Intent();
		tent.setClass(activity, SearchActivity.class);
		activity.startActivity(tent);
	}
	
}
