/*
 * Close-button handler that ends the LinChuang activity through a call to its finish method.
 */
package com.melvelin.pharmace;

import android.view.View;

final class LinChuangCloseListener implements android.view.View.OnClickListener
{
	final LinChuangActivity activity;

	
	LinChuangCloseListener(LinChuangActivity activity)
	{
		this.activity = activity;
	}

	
	public final void onClick(View v) 
	{
		activity.finish();
	}
	
}
