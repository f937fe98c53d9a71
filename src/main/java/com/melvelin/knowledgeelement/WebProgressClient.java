/*
 * Mirrors page-load progress, reported from 0 to 100, on the activity's progress bar.
 */
package com.melvelin.knowledgeelement;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

//网页显示时的进度条控件
final class WebProgressClient extends WebChromeClient {  	   
 
	final WebViewActivity activity;
 
	WebProgressClient(WebViewActivity activity_){
		 activity=activity_;
	 }
    public void onProgressChanged(WebView view, int progress) {  
     
        //如果加载完成则隐藏进度条
        if (progress == 100) {
        	// At 100 the bar is hidden until the next load reports progress.
        	activity.progressBar.setVisibility(View.GONE);
        } else {
	    //进度条未完成则显示变化过程
            if (activity.progressBar.getVisibility() == View.GONE) {
            	activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(progress);
        }
        super.onProgressChanged(view, progress);
    }
  }
