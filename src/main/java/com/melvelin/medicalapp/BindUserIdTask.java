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

	private String requestUserId(String[] params)
	{
		String str2 ;
		
		Object localObject;
		HashMap localHashMap = new HashMap();
		localHashMap.put("bindID", params[0]);
		localHashMap.put("appID", this.activity.app.appId);
		localObject = com.melvelin.gclass.SoapClient.call("GetUserInfoByBindID", localHashMap, this.activity,  this.activity.app.getSoapServiceUrl());
		if ((localObject == null) || (((SoapObject)localObject).getProperty(0).toString().equals("[]")))
		{
			// no account bound yet: register one
			localHashMap.clear();
			localHashMap.put("appID", this.activity.app.appId);
			localHashMap.put("userName", params[1]);
			localHashMap.put("deviceID", com.melvelin.gclass.DeviceUtil.getDeviceId(this.activity));
			localHashMap.put("channelID", this.activity.app.channelId);
			localHashMap.put("bindID", params[0]);
			Object localObject1 = com.melvelin.gclass.SoapClient.call("UserRegister", localHashMap, this.activity,  this.activity.app.getSoapServiceUrl());
			if (localObject1 != null){
				str2 = ((SoapObject)localObject1).getProperty(0).toString();
			}else{
				str2 = null;
			}
			// no user id: the login failed, so none is stored
			if (str2 != null) {
				SharedPreferences.Editor localEditor = this.activity.prefs.edit();
				localEditor.putString("myuid", str2);
				localEditor.commit();
				this.activity.app.refreshPayMenu(false);
				new Timer().schedule(new BindClearUidTask(this, str2), 60000L);
			}
		
		}else{
			str2 = null;
			try{
				JSONArray jsonArray = new JSONArray(((SoapObject)localObject).getProperty(0).toString());
				for (int i =0;i<jsonArray.length();i++)
				{
					str2 = jsonArray.getJSONObject(i).getString("user_id");
				}
			}catch (JSONException e) {
				e.printStackTrace();
	        }
			
			// no user id: the login failed, so none is stored
			if (str2 != null) {
				SharedPreferences.Editor localEditor = this.activity.prefs.edit();
				localEditor.putString("myuid", str2);
				localEditor.commit();
				this.activity.app.refreshPayMenu(false);
				new Timer().schedule(new BindClearUidTask(this, str2), 60000L);
			}
		}
		return str2;
	}

	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		String[] arrayOfString = (String[])paramArrayOfObject;
		return requestUserId(arrayOfString);
	}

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
		  this.activity.finish();
		  Toast.makeText(this.activity, "登录成功！", Toast.LENGTH_LONG).show();
		}else
		{
			Toast.makeText(this.activity, "登录失败！", Toast.LENGTH_SHORT).show();
		}
		this.activity.dialog.dismiss();
	}

    final LoginNewActivity activity;
}
