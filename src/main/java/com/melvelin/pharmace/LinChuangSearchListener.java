/*
 * Click handler that starts SearchActivity with the extra "type" set to "book". The LinChuang
 * activity is only the launching context and stays open.
 */
package com.melvelin.pharmace;

import android.content.Intent;
import android.view.View;

import com.melvelin.medicalapp.SearchActivity;

/**
 * Opens the book search page.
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
		Intent intent = new Intent();
		intent.setClass(activity, SearchActivity.class);
		intent.putExtra("type", "book");
		activity.startActivity(intent);
	}
	
}
