/*
 * Keeps link navigation inside the WebView instead of handing URLs to another app.
 */
package com.melvelin.knowledgeelement;

import android.webkit.WebView;
import android.webkit.WebViewClient;

//在当前WebView中打开链接
final class WebLinkClient extends WebViewClient {
	  
	final WebViewActivity activity;	
	
	WebLinkClient(WebViewActivity activity_){
		activity=activity_;
	}
	
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // After loading the URL into the same view, returning true tells the WebView the
            // navigation is already handled.
            return true;
    }
}
