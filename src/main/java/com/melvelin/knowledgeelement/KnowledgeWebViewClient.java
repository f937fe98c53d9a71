/*
 * Drives page loading for the fragment's web view. Every link loads in place, and the start of any
 * URL without "Page=" records its path parts. When each load finishes, the client removes an empty
 * leading block, re-attaches image clicks, refreshes the back and forward buttons, and then calls
 * insertActive or shows the 404 text. A load error sets a static flag that the finish step reads.
 */
package com.melvelin.knowledgeelement;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvelin.gccss_33.R;

import java.net.URLDecoder;

final class KnowledgeWebViewClient extends WebViewClient {
	
	final KnowledgeEleFirFragment fragment;
	/**
	 * Set in onPageStarted and read in onPageFinished, so its value carries over from one load to
	 * the next.
	 */
	String[] pathParts;
	
	KnowledgeWebViewClient(final KnowledgeEleFirFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean shouldOverrideKeyEvent(final WebView view, final KeyEvent event) {
		return super.shouldOverrideKeyEvent(view, event);
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// Loading the URL here and returning true keeps each clicked link inside this web view.
		view.loadUrl(url);
		return true;
	}
	
	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (!url.contains("Page=")) {
			try {
				final String decodedUrl = URLDecoder.decode(url, "UTF-8");
				final int start = decodedUrl.indexOf("CDSS_COMMON/");
				final int end = decodedUrl.lastIndexOf(".ashx");
				// A link without either marker (an outside page) leaves pathParts as it was.
				final String path = decodedUrl.substring(start, end);
				// Example: a decoded URL ".../CDSS_COMMON/abc-def.ashx" gives the substring
				// "CDSS_COMMON/abc-def", which splits into "" and "abc-def".
				pathParts = path.split("CDSS_COMMON/");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		// JavaScript must be on before the javascript: URLs below can run.
		view.getSettings().setJavaScriptEnabled(true);
		//最后一个字儿
		String[] parts = pathParts[pathParts.length - 1].split("-");
		// Uses the page's jQuery to remove the first child of #d0 when it has no descendants other
		// than br elements.
		view.loadUrl("javascript:$('#d0').children(':first-child :not(br)').length==0 ? $('#d0').children(':first-child').remove() : ''");
		fragment.addImageClickListener(view);
		fragment.updateBackForwardButtons(); 
		// pageLoadFailed is set by onReceivedError, so after a load error the page body is replaced
		// with the 404 text.
		if (!KnowLedgeEleMainActivity.pageLoadFailed) {
			fragment.insertActive();
		} else {
			view.loadUrl("javascript:document.body.innerHTML=\"" + fragment.getString(R.string.url404) +  "\"");
		}
	}
	
	@Override
	public final void onReceivedError(final WebView view, final int errorCode, final String description, final String url) {
		// Nothing in this class clears the flag, so it stays set for later loads.
		KnowLedgeEleMainActivity.pageLoadFailed = true;
	}
	
}
