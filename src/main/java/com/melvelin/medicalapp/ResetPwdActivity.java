/*
 * Prefills the user name from the "username" extra when one is sent and wires the back and reset
 * buttons to one ResetPwdClickListener. submitReset shows a loading dialog before it starts
 * ResetPwdTask.
 */
package com.melvelin.medicalapp;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;

/**
 * Resets a password with the account's security answer ("ResetPwd").
 */
public class ResetPwdActivity extends MyActivity {
	EditText usernameInput, passwordInput, securityInput;
	Dialog progressDialog;
	MyApplication config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		config = (MyApplication) getApplication();
		usernameInput = (EditText) findViewById(R.id.et_name);
		passwordInput = (EditText) findViewById(R.id.et_password);
		securityInput = (EditText) findViewById(R.id.et_pa);
		String username = getIntent().getStringExtra("username");
		// Without the extra, the name field keeps the layout's text.
		if (username != null) {
			usernameInput.setText(username);
		}
		ResetPwdClickListener listener = new ResetPwdClickListener(this);
		findViewById(R.id.tv_back_img).setOnClickListener(listener);
		findViewById(R.id.tv_backsetup).setOnClickListener(listener);
		findViewById(R.id.tv_reset).setOnClickListener(listener);
	}

	/**
	 * The dialog is shown before the task starts, so it covers the whole request; each call
	 * replaces any earlier dialog in progressDialog.
	 */
	final void submitReset() {
		progressDialog = DialogUtil.createLoadingDialog(this, "提交中...");
		progressDialog.show();
		new ResetPwdTask(this).execute();
	}
}
