/*
 * Background task that turns a bind id into an app user id over SOAP and then routes the login
 * activity. requestUserId first looks up an account bound to the id, and registers a new one when
 * the lookup yields nothing. Whichever path yields a user id stores it under myuid in the
 * activity's preferences, refreshes the pay menu and schedules BindClearUidTask a minute later.
 * onPostExecute then runs on the UI thread, choosing the next screen from the activity's method
 * field and dismissing the activity's dialog.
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
import org.ksoap2.serialization.SoapObject;

final class BindUserIdTask extends AsyncTask
{
	BindUserIdTask(LoginNewActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * params[0] is the bind id and params[1] the user name, which is only sent when registering;
	 * returns the user id, or null when neither path produces one.
	 */
	private String requestUserId(String[] params)
	{
		String userId ;
		
		Object bindInfo;
		HashMap request = new HashMap();
		request.put("bindID", params[0]);
		request.put("appID", this.activity.app.appId);
		bindInfo = com.melvelin.gclass.SoapClient.call("GetUserInfoByBindID", request, this.activity,  this.activity.app.getSoapServiceUrl());
		// A null reply and a first property of "[]" both mean no account is bound, so the same
		// request map is cleared and reused for registration.
		if ((bindInfo == null) || (((SoapObject)bindInfo).getProperty(0).toString().equals("[]")))
		{
			// no account bound yet: register one
			request.clear();
			request.put("appID", this.activity.app.appId);
			request.put("userName", params[1]);
			request.put("deviceID", com.melvelin.gclass.DeviceUtil.getDeviceId(this.activity));
			request.put("channelID", this.activity.app.channelId);
			request.put("bindID", params[0]);
			Object registerResult = com.melvelin.gclass.SoapClient.call("UserRegister", request, this.activity,  this.activity.app.getSoapServiceUrl());
			if (registerResult != null){
				userId = ((SoapObject)registerResult).getProperty(0).toString();
			}else{
				userId = null;
			}
			// no user id: the login failed, so none is stored
			if (userId != null) {
				SharedPreferences.Editor editor = this.activity.prefs.edit();
				editor.putString("myuid", userId);
				editor.commit();
				this.activity.app.refreshPayMenu(false);
				// The timer thread runs the task 60000 ms later; the task reaches the activity
				// through this object.
				new Timer().schedule(new BindClearUidTask(this, userId), 60000L);
			}
		
		}else{
			userId = null;
			try{
				// The reply is a JSON array of records and the loop keeps the user_id of the last
				// one, so [{user_id:a},{user_id:b}] yields b. On a parse error the id stays at
				// whatever was read before it, possibly null.
				JSONArray jsonArray = new JSONArray(((SoapObject)bindInfo).getProperty(0).toString());
				for (int i =0;i<jsonArray.length();i++)
				{
					userId = jsonArray.getJSONObject(i).getString("user_id");
				}
			}catch (JSONException e) {
				e.printStackTrace();
	        }
			
			// no user id: the login failed, so none is stored
			if (userId != null) {
				SharedPreferences.Editor editor = this.activity.prefs.edit();
				editor.putString("myuid", userId);
				editor.commit();
				this.activity.app.refreshPayMenu(false);
				new Timer().schedule(new BindClearUidTask(this, userId), 60000L);
			}
		}
		return userId;
	}

	/**
	 * The argument array is cast straight to String[], so the caller must supply a real String
	 * array.
	 */
	protected final Object doInBackground(Object[] params)
	{
		return requestUserId((String[])params);
	}

	/**
	 * A null result means no user id was obtained.
	 */
	protected final void onPostExecute(Object paramObject)
	{
		String str = (String)paramObject;
		super.onPostExecute(str);
		if (str != null)
		{
			Intent localIntent3;
			if ((this.activity.method != null) && (this.activity.method.equals("paylogin"))){
				String str2 = this.activity.getIntent().getStringExtra("bookname");
				String str3 = this.activity.getIntent().getStringExtra("bookcost");
				String str4 = this.activity.getIntent().getStringExtra("menuid");
				// The pay page opens only when the menu id is not already in payMenus. It passes
				// on the book name, cost and menu id extras the login activity was started with.
				if (!this.activity.app.payMenus.contains(str4)){
					localIntent3 = new Intent(this.activity, PayPageActivity.class);
					localIntent3.putExtra("bookname", str2);
					localIntent3.putExtra("bookcost", str3);
					localIntent3.putExtra("menuid", str4);
					this.activity.startActivity(localIntent3);
				}
		
		}else if (this.activity.method != null){
			this.activity.method.equals("pinglun");
		}
		  // The activity finishes on every non-null result, whether or not the pay page was
		  // opened.
		  this.activity.finish();
		  Toast.makeText(this.activity, "登录成功！", Toast.LENGTH_LONG).show();
		}else
		{
			Toast.makeText(this.activity, "登录失败！", Toast.LENGTH_SHORT).show();
		}
		// The dialog is dismissed on both outcomes.
		this.activity.dialog.dismiss();
	}

    final LoginNewActivity activity;
}
