/*
 * Sends the username, new password and security answer to the ResetPwd SOAP method in the
 * background, then dismisses the progress dialog and reports the outcome from the returned string.
 */
package com.melvelin.medicalapp;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;

import com.melvelin.gclass.SoapClient;

import org.ksoap2.serialization.SoapObject;

final class ResetPwdTask extends AsyncTask<Object, Object, String> {
	final ResetPwdActivity activity;

	ResetPwdTask(ResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final String doInBackground(Object[] params) {
		HashMap<String,String> hashMap = new HashMap<String,String>();
		hashMap.put("username", this.activity.usernameInput.getText().toString());
		hashMap.put("pwd", this.activity.passwordInput.getText().toString());
		hashMap.put("pa", this.activity.securityInput.getText().toString());
		Object response = SoapClient.call("ResetPwd",
				hashMap, this.activity,
				this.activity.config.getSoapServiceUrl());
		// Stays null when SoapClient returns nothing, which onPostExecute reports as a failed
		// request.
		String str = null;
		if (response != null)
			str = ((SoapObject) response).getProperty(0).toString();
		return str;
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		// Dismissed before the checks, so the dialog closes whatever the reply is.
		this.activity.progressDialog.dismiss();
		// "false" means the security answer was wrong, and "true" means success, after which the
		// screen closes; any other string only closes the dialog, with no toast.
		if (result == null) {
			Toast.makeText(this.activity, "请求失败，请重新提交！", Toast.LENGTH_SHORT)
			.show();
		} else if (result.equals("false")) {
			Toast.makeText(this.activity, "密保信息不正确！", Toast.LENGTH_SHORT)
			.show();
		} else if (result.equals("true")) {
			Toast.makeText(this.activity, "重置密码成功！", Toast.LENGTH_SHORT)
			.show();
			this.activity.finish();
		}
	}
}
