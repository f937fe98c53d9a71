/*
 * Inflates the quick-registration layout, keeps its password field in passwordInput, and sends
 * every button click to a single RegisterAutoClickListener.
 */
package com.melvelin.medicalapp;

import android.os.Bundle;
import android.widget.EditText;

import com.melvelin.gccss_33.R;

/**
 * Quick registration that only asks for a password.
 */
public class RegisterAutoActivity extends MyActivity {
	EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_auto);
		passwordInput = (EditText) findViewById(R.id.et_password);
		// One listener serves the back image, the back label and the register button.
		RegisterAutoClickListener listener = new RegisterAutoClickListener(this);
		findViewById(R.id.tv_back_img).setOnClickListener(listener);
		findViewById(R.id.tv_back).setOnClickListener(listener);
		findViewById(R.id.tv_register).setOnClickListener(listener);
	}
}
