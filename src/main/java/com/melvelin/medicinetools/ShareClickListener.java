/*
 * Stops any menu fade on the detail screen, then opens sharing through AppHelper when the share
 * control is tapped.
 */
package com.melvelin.medicinetools;

import android.view.View;

import com.melvelin.gclass.AppHelper;

final class ShareClickListener implements View.OnClickListener
{
	final ToolDetailActivity activity;
	
	ShareClickListener(ToolDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.activity.menuLayout.clearAnimation();
		AppHelper.share(this.activity);
	}
}
