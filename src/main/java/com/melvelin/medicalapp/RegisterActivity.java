/*
 * Collects the three inputs and routes all four buttons to one RegisterClickListener.
 * submitRegister runs RegisterTask behind a loading dialog. A receiver for the "logined" broadcast
 * is registered in onCreate and unregistered in onDestroy. afterRegister blocks on a SOAP call to
 * InsertActiveUser.
 */
package com.melvelin.medicalapp;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

/**
 * Account registration: user name, password and security answer ("UserInternalRegister").
 */
public class RegisterActivity extends MyActivity {
	EditText usernameInput, passwordInput, securityInput;
	SharedPreferences prefs;
	Dialog progressDialog;
	MyApplication config;
	/**
	 * Created together with the activity, so the same instance can be unregistered in onDestroy.
	 */
	BroadcastReceiver finishReceiver = new RegisterFinishReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		config = (MyApplication) getApplication();
		prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		registerReceiver(finishReceiver, new IntentFilter("logined"));
		usernameInput = (EditText) findViewById(R.id.et_name);
		passwordInput = (EditText) findViewById(R.id.et_password);
		securityInput = (EditText) findViewById(R.id.et_pa);
		RegisterClickListener listener = new RegisterClickListener(this);
		findViewById(R.id.tv_back_img).setOnClickListener(listener);
		findViewById(R.id.tv_back).setOnClickListener(listener);
		findViewById(R.id.tv_register).setOnClickListener(listener);
		findViewById(R.id.tv_register_auto).setOnClickListener(listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}

	final void submitRegister() {
		progressDialog = DialogUtil.createLoadingDialog(this, "注册中...");
		progressDialog.show();
		new RegisterTask(this).execute();
	}

	// reports the new user as active, as LoginNewActivity.insertActiveUser does
	final boolean afterRegister(String userId) {
		// Skips the report and returns false when LoginNewActivity.isAppInBackground reports true.
		if (LoginNewActivity.isAppInBackground(this)) {
			return false;
		}
		HashMap map = new HashMap();
		map.put("userID", userId);
		Object res = SoapClient.callService("InsertActiveUser", map, this, config.getSoapServiceUrl());
		// True only when the service answers with property 0 exactly "true"; a null response, e.g.
		// from a failed call, gives false.
		return res != null && ((SoapObject) res).getProperty(0).toString().equals("true");
	}
}
