/*
 * Fetches the news list for the current app id from the SOAP "GetNews" operation, turns each JSON
 * entry into a SessionInfo holding its title and date, and binds the list to activity.listView. It
 * also keeps two preferences: "time", the date of the first entry of the latest fetch, and "num",
 * an unread count. refreshMode picks how entries are enabled: "" means a normal load and "resh" a
 * pull-to-refresh.
 */
package com.melvelin.medicalapp;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.melvelin.adapter.InformationListAdapter;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.SessionInfo;
import com.melvelin.gclass.SoapClient;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class NewsLoadTask extends AsyncTask {
	
	final ZiXunActivity activity;
	final String refreshMode;

	NewsLoadTask(ZiXunActivity activity, String mode) {
		this.activity = activity;
		refreshMode = mode;
	}

	private List fetchNews() {
		HashMap parameters = new HashMap();
		parameters.put("appID", activity.app.appId);
		Object result = SoapClient.callService("GetNews", parameters, activity, activity.app.getSoapServiceUrl());
        // A null service result, an empty JSON array "[]" or a JSON parse error each return null.
        if(result != null) {
        	SoapObject response = (SoapObject)result;
        	String jsonString = response.getProperty(0).toString();
        	if(!jsonString.equals("[]")) {
        		try {
        			JSONArray entries = new JSONArray(jsonString);
        			// "num" counts the news not yet read: those newer than the newest of the last
        			// fetch (its stored "time") are added to it.
        			String lastTime = activity.preferences.getString("time", "");
        			// lastTime is read before the loop, so writing the new "time" at the first
        			// entry does not change the comparisons below. Slashes become dashes so each
        			// date compares in the stored form.
        			int unread = activity.preferences.getInt("num", 0);
        			for (int i = 0; i < entries.length(); i++) {
        				JSONObject entry = entries.getJSONObject(i);
        				String title = entry.getString("new_title");
        				String date = entry.getString("new_time");
        				if(i==0){
        					SharedPreferences.Editor editor = activity.preferences.edit();
        					editor.putString("time", date.replace("/", "-"));
        					editor.commit();
        				}
        				// The count is added to the stored value, not reset, so it keeps growing
        				// across fetches until something else clears "num".
        				if(date.replace("/", "-").compareTo(lastTime) > 0) unread++;
        				SessionInfo info = new SessionInfo();
        				// Every entry starts disabled, and onPostExecute enables the ones to show
        				// as read.
        				info.setEnabled(false);
        				info.setToken(title);
        				info.setName(date);
        				// Entries are appended to the new list loadNews started for this load.
        				activity.items.add(info);
        			}
        			activity.preferences.edit().putInt("num", unread).commit();
        			return activity.items;
        		} catch (JSONException e) {
        			e.printStackTrace();
        		}
        	}
        }
        return null;
	}

	protected final Object doInBackground(Object[] p1) {
		return fetchNews();
	}

	@SuppressWarnings({ "rawtypes" })
	protected final void onPostExecute(Object p1) {
		List result = (List)p1;
		super.onPostExecute(result);
        if(result!=null && result.size()>0) {
        	if(refreshMode.equals("")) {
        		if(activity.preferences.getInt("num", 0)==0) {
        			for(int i=0;i<result.size();i++) {
        				((SessionInfo)result.get(i)).setEnabled(true);
        			}
        		}else{
	        		// Example: with "num" 3 and 10 entries, entries 3 to 9 are enabled and the
	        		// first three stay disabled; if "num" is 10 or more, none are enabled.
	        		for(int i = activity.preferences.getInt("num", 0);i<result.size();i++) {
	        			((SessionInfo)result.get(i)).setEnabled(true);
	        		}
        		}
        		activity.adapter = new InformationListAdapter(activity,result);
            	activity.listView.setAdapter(activity.adapter);
        	}else if (refreshMode.equals("resh")){
        		for(int i=0;i<result.size();i++) {
        			((SessionInfo)result.get(i)).setEnabled(true);
        			activity.adapter = new InformationListAdapter(activity,result);
                	activity.listView.setAdapter(activity.adapter);
        		}
        	}
        }else{
        	// An empty or failed load hands the list to AppHelper.bindAdapter instead.
        	AppHelper.bindAdapter(activity,activity.listView);
        }
        // Any other refreshMode binds nothing, but the dialog and the refresh header are still
        // finished in every case.
        activity.loadingDialog.dismiss();
        activity.listView.finishRefresh();
	}
}
