/*
 * Runs the SearchCase SOAP query for a search key within the activity's caseName category on a
 * background thread and shows the matches in the activity's result list. Each JSON element becomes
 * a CaseItem with name, pageTitle and flag, appended to activity.results. onPostExecute dismisses
 * the loading dialog and binds a CaseListAdapter in both branches.
 */
package com.melvelin.binglihui;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import com.melvelin.gclass.SoapClient;

final class SearchCaseTask extends AsyncTask<Object, Object, Object> {

	final SouSuoActivity activity;
	final String searchKey;

	SearchCaseTask(SouSuoActivity activity, String searchKey) {
		this.activity = activity;
		this.searchKey = searchKey;
	}

	private List<CaseItem> loadSearchResults() {
		Map<String, String> values = new HashMap<String, String>();
		values.put("cataName", activity.caseName);
		values.put("searchKey", searchKey);
		SoapObject so = (SoapObject) SoapClient.call("SearchCase", values,
				activity.context, activity.app.getSoapServiceUrl());
		String jsonStr = null;
		if (so != null) {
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
					// All three keys are read with getString, so an element lacking any of them
					// ends parsing with a JSONException, and the items added before it remain in
					// results.
					item.name = jsonObject.getString("Name");
					item.pageTitle = jsonObject.getString("PageTitle");
					item.flag = jsonObject.getString("Flag");
					activity.results.add(item);
				}
				return activity.results;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadSearchResults();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.loadingDialog.dismiss();
		// For an empty list a toast is shown but an adapter is still bound, so the list view is
		// redrawn from the empty results.
		if (activity.results == null || activity.results.size() <= 0) {
			Toast.makeText(activity.context, "没有相关信息,再次搜索试试...",
					Toast.LENGTH_SHORT).show();
			activity.resultList.setAdapter(new CaseListAdapter(activity.context, activity.results));
		} else {
			CaseListAdapter adapter = new CaseListAdapter(activity.context,
					activity.results);
			activity.resultList.setAdapter(adapter);
		}
	}

}
