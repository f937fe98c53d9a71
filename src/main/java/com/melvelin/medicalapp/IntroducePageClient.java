/*
 * Page client for FindIntroduceActivity's web view: once a page finishes loading it turns on
 * JavaScript and hands the view to FindIntroduceActivity.addImageClickListener; page starts use
 * default handling and load errors are ignored.
 */
package com.melvelin.medicalapp;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class IntroducePageClient extends WebViewClient {
	final FindIntroduceActivity activity;

	IntroducePageClient(FindIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageFinished(view, url);
		FindIntroduceActivity.addImageClickListener(view);
	}

	@Override
	public final void onPageStarted(WebView view,
			String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view,
			int errorCode, String description, String failingUrl) {
	}
}
