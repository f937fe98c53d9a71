/*
 * Mirrors a WebView's loading progress in the intro screen's progress bar.
 */
package com.melvelin.medicalapp;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class IntroProgressClient extends WebChromeClient {
	
	final FindIntroduceActivity activity;
	
	IntroProgressClient(FindIntroduceActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	public final void onProgressChanged(WebView view, int newProgress) {
		// Example: progress 40 shows the bar if it is hidden and sets it to 40, while progress 100
		// hides it until the next load reports less than 100.
		if(newProgress==100) {
			activity.progressBar.setVisibility(View.GONE);
		}else{
			if(activity.progressBar.getVisibility()==View.GONE)
				activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
}
