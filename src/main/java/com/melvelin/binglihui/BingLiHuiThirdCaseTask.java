/*
 * Runs the GetCase SOAP call for BingLiHuiThirdActivity's caseName off the main thread and fills
 * the activity's list view with the case names it returns. Parsed names are appended to
 * activity.dataList. After dismissing the progress dialog, onPostExecute reads that list directly,
 * binding a CaseListAdapter when it is non-empty and an EmptyRefreshAdapter otherwise.
 */
package com.melvelin.binglihui;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import com.melvelin.adapter.EmptyRefreshAdapter;
import com.melvelin.gclass.SoapClient;

final class BingLiHuiThirdCaseTask extends AsyncTask<Object, Object, Object> {

	final BingLiHuiThirdActivity activity;

	BingLiHuiThirdCaseTask(BingLiHuiThirdActivity activity) {
		this.activity = activity;
	}

	private List<CaseItem> loadCases() {
		Map<String, String> values = new HashMap<String, String>();
		values.put("caseName", activity.caseName);
		SoapObject so = (SoapObject) SoapClient.call("GetCase", values,
				activity.context, activity.app.getSoapServiceUrl());
		String jsonStr = null;
		if (so != null) {
			// The first property of the SOAP reply holds the JSON array text.
			jsonStr = so.getProperty(0).toString();
		} else {
			return null;
		}
		if (!jsonStr.equals("[]")) {
			JSONArray jsonArray = null;
			CaseItem item;
			try {
				jsonArray = new JSONArray(jsonStr);

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					item = new CaseItem();
					item.name = jsonObject.getString("Name");
					activity.dataList.add(item);
				}
				return activity.dataList;
			} catch (JSONException e) {
				// A bad element leaves the names parsed before it in dataList, and because
				// onPostExecute checks the list rather than the result, those names still display.
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadCases();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.progressDialog.dismiss();
		if (activity.dataList != null && activity.dataList.size() > 0) {
			CaseListAdapter adapter = new CaseListAdapter(activity.context,
					activity.dataList);
			activity.listView.setAdapter(adapter);
		} else {
			EmptyRefreshAdapter emptyRefreshAdapter = new EmptyRefreshAdapter(
					activity.context, activity.listView);
			activity.listView.setAdapter(emptyRefreshAdapter);
		}
		activity.listView.finishRefresh();
	}

}
