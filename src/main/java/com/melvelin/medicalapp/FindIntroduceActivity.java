/*
 * Shows an app's introduction page in a WebView. The app name is the title, and tapping it closes
 * the screen, while the download link opens app_url through a VIEW intent. JavaScript is enabled,
 * and a JavascriptInterface is registered under the name imagelistner, which the script in
 * addImageClickListener calls with each image's source when that image is tapped.
 */
package com.melvelin.medicalapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.JavascriptInterface;

public class FindIntroduceActivity extends MyActivity implements View.OnClickListener
{
	private WebView webView;
	private TextView titleView; 
	private TextView downloadView;
	private Intent intent;
	
	//进度条
	ProgressBar progressBar;

	//给页面中的所有图片绑定点击事件，交给imagelistner处理
	static void addImageClickListener(WebView view)
	{
		// The injected script walks every img element present at that moment and sets its onclick
		// to window.imagelistner.openImage(this.src). It relies on the page having loaded and on
		// the interface name matching the one registered in onCreate.
		view.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()");
	}

	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.tv_title:
			finish();
			break;
		case R.id.tv_download:
			String downResult=intent.getStringExtra("app_url");
			Intent downintent = new Intent("android.intent.action.VIEW");      
			downintent.setData(Uri.parse(downResult));   
			startActivity(downintent);
			break;
		}
	}

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_introduce_find);
		
		intent=this.getIntent();
		
		webView=(WebView) findViewById(R.id.web_introduce);
		titleView=(TextView) findViewById(R.id.tv_title);
		downloadView=(TextView) findViewById(R.id.tv_download);
		
		progressBar=(ProgressBar) findViewById(R.id.pb_top);

		downloadView.setOnClickListener(this);
		titleView.setOnClickListener(this);
		titleView.setText(intent.getStringExtra("name"));

		//监听进度条
		webView.setWebChromeClient(new IntroProgressClient(this));
		//优先使用缓存，没有缓存时才从网络获取数据
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		//支持JS
		webView.getSettings().setJavaScriptEnabled(true);
		//读取网址
		webView.loadUrl(intent.getStringExtra("app_detailurl"));
		webView.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
		webView.setWebViewClient(new IntroducePageClient(this));
	}
	
	
}
