/*
 * Watches page loads in the detail screen's WebView. onReceivedError sets the activity's
 * loadFailed flag and onPageFinished reads it: a clean load saves the active record, while a
 * failed one replaces the page body with the url404 string by running JavaScript.
 */
package com.melvelin.medicinetools;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvelin.gccss_33.R;

final class PageWebViewClient extends WebViewClient
{
	final ToolDetailActivity activity;
	
	PageWebViewClient(ToolDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		// JavaScript is switched on before the javascript: URL below, which needs it to run.
		view.getSettings().setJavaScriptEnabled(true);
		
		// loadFailed is set by onReceivedError; when no error occurred the activity is told the
		// page loaded.
		if (!this.activity.loadFailed)
		{
			ToolDetailActivity.saveActiveRecord(this.activity);
			return;
		}
		
		view.loadUrl("javascript:document.body.innerHTML=\"" + this.activity.getString(R.string.url404) + "\"");
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		this.activity.loadFailed = true;
	}
}
