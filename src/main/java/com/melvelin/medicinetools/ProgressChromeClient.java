/*
 * Mirrors the WebView's load progress on the activity's progress bar, hiding the bar at 100 and
 * showing it for any lower value.
 */
package com.melvelin.medicinetools;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient
{
	final ToolDetailActivity activity;
	
	ProgressChromeClient(ToolDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress)
	{
		if (newProgress == 100)
		{
			this.activity.progressBar.setVisibility(View.GONE);
		}
		else
		{
			// Shows the bar again when a new load starts after an earlier one hid it, for example
			// progress 10 after 100.
			if (this.activity.progressBar.getVisibility() == View.GONE)
			{
				this.activity.progressBar.setVisibility(View.VISIBLE);
			}
			this.activity.progressBar.setProgress(newProgress);
		}
		
		super.onProgressChanged(view, newProgress);
	}
}
