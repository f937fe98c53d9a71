/*
 * Inflates the lixian_webview layout when the activity is created and adds no other behaviour to
 * its base activity.
 */
package com.zy.lixian;

import android.os.Bundle;

import com.melvelin.medicalapp.MyActivity;
import com.melvelin.gccss_33.R;

/**
 *
 *离线app的浏览器页
 */
public class LiXianWebViewActivity extends MyActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lixian_webview);

	}

}
