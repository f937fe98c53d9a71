/*
 * Close-button handler that ends YaoPinActivity by calling its finish method.
 */
package com.melvelin.pharmace;

import android.view.View;

final class YaoPinCloseListener implements android.view.View.OnClickListener 
{
	final YaoPinActivity activity;

	
	YaoPinCloseListener(YaoPinActivity activity)
	{
		this.activity = activity;
	}

	
	public final void onClick(View v) 
	{
		activity.finish();
	}
	
}
