/*
 * Mirrors the web view's load progress on the fragment's top progress bar, hiding the bar at 100
 * and showing it for any lower value.
 */
package com.melvelin.knowledgeelement;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient { 
	
	final KnowledgeEleFirFragment fragment;
	
	ProgressChromeClient(final KnowledgeEleFirFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onProgressChanged(final WebView view, final int newProgress) { 
		
		if(newProgress == 100) {		
			//隐藏进度条 
			fragment.pb_top.setVisibility(View.GONE); 
		} else { 
			// A bar hidden by a finished load becomes visible again when the next load reports
			// progress.
			if(fragment.pb_top.getVisibility() == View.GONE) fragment.pb_top.setVisibility(View.VISIBLE); 
			fragment.pb_top.setProgress(newProgress); 
		} 
		super.onProgressChanged(view, newProgress); 
	} 
}
