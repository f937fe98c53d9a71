/*
 * Shows the remote head page in a WebView, with the host taken from the cdss.host system property
 * or a built-in default.
 */
package com.melvelin.medicalapp;

import android.os.Bundle;
import android.webkit.WebView;

import com.melvelin.gccss_33.R;

public class FirstActivity extends MyActivity
{

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_first);
		WebView webView=(WebView) findViewById(R.id.first);
		webView.loadUrl("http://" + System.getProperty("cdss.host", "203.0.113.10") + "/CDSS_COMMON/HeadPage.htm");
	}
}
