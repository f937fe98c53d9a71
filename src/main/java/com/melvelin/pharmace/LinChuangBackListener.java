/*
 * Click handler that closes the LinChuang activity by calling finish on it.
 */
package com.melvelin.pharmace;

import android.view.View;

final class LinChuangBackListener implements android.view.View.OnClickListener
{
	final LinChuangActivity activity;

	
	LinChuangBackListener(LinChuangActivity activity)
	{
		this.activity = activity;
	}

	
	public final void onClick(View v) 
	{
		activity.finish();
	}
	
}
