/*
 * Loads the discover list from the SOAP "GetDiscoverWithDetail" operation. Each JSON entry becomes
 * a map of name, description, logo, url and detail url, and the list is bound to
 * activity.listView. Parsing runs in the background; binding, the dialog and the refresh state are
 * handled once it finishes.
 */
package com.melvelin.medicalapp;

import android.os.AsyncTask;
import android.util.Log;

import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class FindLoadTask extends AsyncTask {
	
	final FindActivity activity;

	FindLoadTask(FindActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private List loadDiscoverData(HashMap... params) {
		List result;
		// activity.appItems is replaced before the call, so rows parsed before a failure stay in
		// it even though null is returned.
		activity.appItems = new ArrayList();
		try {
        	String jsonString = SoapClient.callServiceForString("GetDiscoverWithDetail", params[0], activity, activity.app.getSoapServiceUrl());
	        JSONArray entries = new JSONArray(jsonString);
	        int i = 0;
	        while(i<entries.length()) {
	            JSONObject entry = entries.getJSONObject(i);
	            if(entry != null) {
	            	HashMap item = new HashMap();
	            	item.put("appName", entry.getString("app_name"));
	                item.put("appDes", entry.getString("app_des"));
	                item.put("appLogo", entry.getString("app_logo"));
	                item.put("appUrl", entry.getString("app_url"));
	                item.put("app_detailurl", entry.getString("app_detailurl"));
	                activity.appItems.add(item);
	            }
	            i++;
	        }
	        result = activity.appItems;
        }catch(Exception e) {
        	Log.e("BindFindData", e.toString());
        	result = null;
        }
		return result;
	}

	protected final Object doInBackground(Object[] p1) {
		return loadDiscoverData((HashMap[])p1);
	}

	@SuppressWarnings("rawtypes")
	protected final void onPostExecute(Object p1) {
		List result = (List)p1;
		com.melvelin.adapter.FindListAdapter adapter = new com.melvelin.adapter.FindListAdapter(activity,result);
	    activity.listView.setAdapter(adapter);
	    // The adapter is set first; for a null or empty result, AppHelper.bindAdapter then takes
	    // over the list.
	    if(result==null || result.size()<=0){
	    	AppHelper.bindAdapter(activity,activity.listView);
	    }
	    // The loading dialog and the pull-to-refresh header are both finished in every case.
	    activity.loadingDialog.dismiss();
	    activity.listView.finishRefresh();
	}
}
