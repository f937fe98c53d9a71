/*
 * Shows a start-up advertisement: it reads the AdvertiseInfo passed as startAdvertiseInfo, uses
 * its defaultPageDescription as the title and loads headPageAddress in a JavaScript-enabled web
 * view. Tapping close opens MainActivity and finishes this screen, so back navigation does not
 * return to it.
 */
package com.melvelin.medicalapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvelin.model.AdvertiseInfo;
import com.melvelin.gccss_33.R;

public class startAdvPicActivity extends MyActivity implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		// Only the close view is wired to this listener; any other id does nothing.
		switch (v.getId()) {
		case R.id.tv_close:
			Intent intent = new Intent(startAdvPicActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}

	}

	TextView closeButton;
	TextView titleView;
	WebView webView;
	Intent intent;
	AdvertiseInfo advertiseInfo;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_adv_pic);
		closeButton = (TextView) findViewById(R.id.tv_close);
		closeButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		webView = (WebView) findViewById(R.id.showAdvwebView);
		webView.getSettings().setJavaScriptEnabled(true);
		intent = getIntent();
		advertiseInfo = (AdvertiseInfo) intent.getSerializableExtra("startAdvertiseInfo");
		// Without the extra, or with a null or empty field, that part is skipped and the layout's
		// default title or an empty page stays.
		if (advertiseInfo != null) {
			if (advertiseInfo.defaultPageDescription != null && !advertiseInfo.defaultPageDescription.equals("")) {
				titleView.setText(advertiseInfo.defaultPageDescription);
			}
			if (advertiseInfo.headPageAddress != null && !advertiseInfo.headPageAddress.equals("")) {
				webView.loadUrl(advertiseInfo.headPageAddress);
			}
		}
	}

}
