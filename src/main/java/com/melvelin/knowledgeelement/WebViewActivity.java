/*
 * Shows a single web page whose name arrives in the "PageName" intent extra. The name is used as
 * the title and to build the URL from the app base URL, the URL-encoded name and ".ashx". The back
 * button and the back image each get their own listener, and WebProgressClient and WebLinkClient
 * receive this activity once loading has started.
 */
package com.melvelin.knowledgeelement;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvelin.medicalapp.MyActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;

import java.net.URLEncoder;

public class WebViewActivity extends MyActivity {
	WebView webView;
	Button backMenuButton;
	TextView backImageView;
	TextView titleView;
	ProgressBar progressBar;
	String pageName;
	MyApplication myApp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);

		myApp = (MyApplication) getApplication();
		// A missing extra leaves pageName null, and URLEncoder.encode then throws
		// NullPointerException.
		pageName = getIntent().getStringExtra("PageName");
		progressBar = (ProgressBar) findViewById(R.id.pb_top);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(pageName);
		webView = (WebView) findViewById(R.id.webview);
		backMenuButton = (Button) findViewById(R.id.backmenubtn);
		backImageView = (TextView) findViewById(R.id.tv_back_img);

		backMenuButton.setOnClickListener(new BackClickListener(this));
		backImageView.setOnClickListener(new CloseClickListener(this));
		// 加入webBaseUrl
		String url = myApp.getBaseUrl() + URLEncoder.encode(pageName)
				+ ".ashx";
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebProgressClient(this));
		webView.setWebViewClient(new WebLinkClient(this));
	}

}
