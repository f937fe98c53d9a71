/*
 * Fetches a case list for BingLiHuiSecondActivity on a background thread and binds it to the
 * activity's list view. loadCases picks one of two SOAP methods by app id and parses the JSON
 * reply into CaseItem entries appended to activity.dataList. onPostExecute chooses the adapter
 * from that list's contents rather than from the returned value.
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

final class BingLiHuiSecondCaseTask extends AsyncTask<Object, Object, Object> {

	final BingLiHuiSecondActivity activity;

	BingLiHuiSecondCaseTask(BingLiHuiSecondActivity activity) {
		this.activity = activity;
	}

	private List<CaseItem> loadCases() {
		Map<String, String> values = new HashMap<String, String>();
		SoapObject so;
		// App id "122" queries GetCase by the activity's caseName; any other id queries
		// GetCaseByAppID with the id itself, and caseName is not sent on that path.
		if (activity.app.appId.equals("122")) {
			values.put("caseName", activity.caseName);
			so = (SoapObject) SoapClient.call("GetCase", values,
					activity.context, activity.app.getSoapServiceUrl());
		} else {
			values.put("appID", activity.app.appId);
			so = (SoapObject) SoapClient.call("GetCaseByAppID", values,
					activity.context, activity.app.getSoapServiceUrl());
		}
		String jsonStr = null;
		if (so != null) {
			jsonStr = so.getProperty(0).toString();
		} else {
			return null;
		}
		// The literal "[]" skips parsing; a missing reply has already returned null above, and a
		// parse failure also falls through to null while keeping any entries added before it.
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
