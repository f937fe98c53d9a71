/*
 * Background account login that sends the name and password fields to the Login SOAP method and
 * reports the outcome on the login activity. On success, login stores the id, user name and
 * user_pa value in the activity's preferences, refreshes the pay menu and schedules
 * LoginClearUidTask a minute later. It then returns the id. onPostExecute checks the returned
 * string to choose between the failure toast and the success path. The success path may open the
 * pay page, then broadcasts change and finishes the activity.
 */
package com.melvelin.medicalapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class LoginTask extends AsyncTask
{
	LoginTask(LoginNewActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Reads the input fields from the worker thread and returns the user id, an empty string or
	 * "[]".
	 */
	private  String login()
	{
		HashMap map = new HashMap();
		String failed = "";
		map.put("userName", this.activity.nameInput.getText().toString());
		map.put("userPwd", this.activity.passwordInput.getText().toString());
		Object object = com.melvelin.gclass.SoapClient.call("Login", map, this.activity, this.activity.app.getSoapServiceUrl());
		String reply;
		if (object != null)
		{
			reply = ((SoapObject)object).getProperty(0).toString();
			// An empty array means no match, and reply is returned as "[]" unchanged.
			if (!reply.equals("[]"))
				try{
					JSONArray jsonArray = new JSONArray(reply);
					// Only the first record of the reply array is used.
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					String userId = jsonObject.getString("user_id");
					String userName = jsonObject.getString("user_name");
					jsonObject.getString("user_pwd");
					String securityAnswer = jsonObject.getString("user_pa");
					SharedPreferences.Editor editor = this.activity.prefs.edit();
					editor.putString("myuid", userId);
					editor.putString("uname", userName);
					editor.putString("user_pa", securityAnswer);
					editor.commit();
					this.activity.app.refreshPayMenu(false);
					new Timer().schedule(new LoginClearUidTask(this, userId), 60000L);
					reply = userId;
				}catch (JSONException e) {
                  e.printStackTrace();
                  // a reply that is no user record is a failed login, not the user id
                  reply = failed;
             }
		}else{
			reply = failed;
		}
		return reply;
	}

	protected final Object doInBackground(Object[] params)
	{
		return login();
	}

	protected final void onPostExecute(Object paramObject)
	{
		String str1 = (String)paramObject;
		super.onPostExecute(str1);
		// The dialog is dismissed first, whatever the outcome.
		this.activity.dialog.dismiss();
		// Both the empty string and "[]" count as failure; any other string is the user id.
		if (!str1.equals("") && !str1.equals("[]")){
			Toast.makeText(this.activity, "登录成功！！", Toast.LENGTH_SHORT).show();
			// Only the paylogin method leads to the pay page, and only for a menu id not yet in
			// payMenus.
			if ((this.activity.method==null)||(!this.activity.method.equals("paylogin"))){
				if (this.activity.method!=null){
					this.activity.method.equals("pinglun");
				}
			}else{
				String str3 = this.activity.getIntent().getStringExtra("bookname");
				String str4 = this.activity.getIntent().getStringExtra("bookcost");
				String str5 = this.activity.getIntent().getStringExtra("menuid");
				if (!this.activity.app.payMenus.contains(str5))
				{
					Intent localIntent3 = new Intent(this.activity, PayPageActivity.class);
					localIntent3.putExtra("bookname", str3);
					localIntent3.putExtra("bookcost", str4);
					localIntent3.putExtra("menuid", str5);
					this.activity.startActivity(localIntent3);
				}
			}
			// The change broadcast is sent on every success, before the activity finishes.
			this.activity.sendBroadcast(new Intent("change"));
			this.activity.finish();
		}else
		{
			Toast.makeText(this.activity, "用户名或密码错误！", Toast.LENGTH_SHORT).show();
		}
	}
    final LoginNewActivity activity;
}
