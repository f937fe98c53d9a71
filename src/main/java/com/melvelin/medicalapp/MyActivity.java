/*
 * Base activity that, in onCreate, registers each instance with MyApplication and locks portrait.
 * It also reports resume and pause to StatService and finishes on back.
 */
package com.melvelin.medicalapp;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.baidu.mobstat.StatService;
import com.melvelin.gclass.MyApplication;

public abstract class MyActivity extends Activity {
	private Application cachedApplication;

	public MyActivity() {
		cachedApplication = getApplication();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MyApplication.getInstance().registerActivity(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean retboolean = true;
		// The HOME key is consumed and sends the whole task to the background; all other keys get
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {

			moveTaskToBack(true);

		} else {

			retboolean = super.onKeyDown(keyCode, event);

		}

		return retboolean;

	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
