package com.melvelin.medicalapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melvelin.gccss_33.R;

/**
 * Splash that waits two seconds and then opens the main screen.
 */
public class WelcomeActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		// WelcomeStarter runs on this thread's looper after 2000 ms.
		new Handler().postDelayed(new WelcomeStarter(this), 2000);
	}

	/**
	 * finish() removes the splash, so Back from the main screen does not return here.
	 */
	final void proceed() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
