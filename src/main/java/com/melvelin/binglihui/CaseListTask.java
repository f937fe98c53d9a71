/*
 * Loads the case list for the current app ID in the background and binds it to the activity's
 * refreshable list. loadCases calls the GetCaseByAppID SOAP method, parses the first response
 * property as a JSON array and appends one CaseItem per element to the activity's shared dataList.
 * onPostExecute then reads dataList itself, not the task's result, to choose between an empty
 * placeholder adapter and a CaseListAdapter, and ends the pull-to-refresh.
 */
package com.melvelin.binglihui;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

import com.melvelin.adapter.EmptyRefreshAdapter;
import com.melvelin.gclass.SoapClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class CaseListTask extends AsyncTask {
	final BingLiHuiActivity activity;

	CaseListTask(BingLiHuiActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns dataList once every element is added, or null for a null response, a "[]" body or a
	 * JSON error; items added before a parse error stay in dataList.
	 */
	private List loadCases() {
		HashMap params = new HashMap();
		params.put("appID", activity.app.appId);
		SoapObject response = (SoapObject) SoapClient.call("GetCaseByAppID", params, activity.context, activity.app.getSoapServiceUrl());
		try {
			if (response != null) {
				String json = response.getProperty(0).toString();
				if (!json.equals("[]")) {
					JSONArray array = new JSONArray(json);
					for (int i = 0; ; i++) {
						if (i >= array.length())
							return activity.dataList;
						JSONObject object = array.getJSONObject(i);
						CaseItem item = new CaseItem();
						item.name = object.getString("Name");
						activity.dataList.add(item);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		return loadCases();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		this.activity.progressDialog.dismiss();
		EmptyRefreshAdapter emptyAdapter;
		CaseListAdapter adapter;
		if ((this.activity.dataList == null) || (this.activity.dataList.size() <= 0)) {
			emptyAdapter = new EmptyRefreshAdapter(
					this.activity.context, this.activity.listView);
			this.activity.listView.setAdapter(emptyAdapter);
		} else {
			adapter = new CaseListAdapter(
					this.activity.context, this.activity.dataList);
			this.activity.listView.setAdapter(adapter);
		}
		this.activity.listView.finishRefresh();
	}
}
