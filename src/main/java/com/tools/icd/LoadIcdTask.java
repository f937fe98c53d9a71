/*
 * Fetches the third-level ICD list off the main thread and shows it in ICDThirdActivity. The
 * background step sends the activity's icdCode to the "GetICDThreeInfo" SOAP operation, parses the
 * returned JSON into KeyValuePair Id/Name entries and appends them to the activity's items list.
 * The UI step then installs a KnowledgeListAdapter over the result, switches to an empty-state
 * binding when nothing came back, and always dismisses the loading dialog and ends the list
 * refresh.
 */
package com.tools.icd;

import android.os.AsyncTask;

import com.melvelin.adapter.KnowledgeListAdapter;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.KeyValuePair;
import com.melvelin.gclass.SoapClient;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class LoadIcdTask extends AsyncTask {
	final ICDThirdActivity activity;

	LoadIcdTask(ICDThirdActivity activity) {
		super();
		this.activity = activity;
	}

	private List loadIcdList() {
		KeyValuePair pair;

		HashMap params = new HashMap();
		params.put("code", activity.icdCode);

		// A null result, for example on a failed call, skips parsing and returns null.
		Object result = SoapClient.call("GetICDThreeInfo", params, activity, activity.app.getSoapServiceUrl());
		if (result != null) {
			// The JSON text is expected as the first property of the SOAP response.
			String json = ((SoapObject)result).getProperty(0).toString();
			// "[]" means no children and returns null, which leads to the empty-state binding.
			if (!json.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(json);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						pair = new KeyValuePair();
						pair.setKey(jsonObject.getString("Id"));
						pair.setValue(jsonObject.getString("Name"));
						// Appends to the activity's shared list, which this task does not clear,
						// and does so from the background thread.
						activity.items.add(pair);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed array returns null even if some pairs were already appended.
					return null;
				}
				return activity.items;
			}
		}
		return null;
	}

	/**
	 * The task's arguments are ignored; everything comes from the activity.
	 */
	protected final Object doInBackground(Object[] params) {
		return loadIcdList();
	}

	protected final void onPostExecute(Object result) {
		List<KeyValuePair> list = (List)result;
		super.onPostExecute(list);
		// The adapter is set even for null; KnowledgeListAdapter.getCount returns 0 then.
		KnowledgeListAdapter adapter = new KnowledgeListAdapter(this.activity, list);
		this.activity.listView.setAdapter(adapter);
		if (list == null || list.size() <= 0) {
			// Only null or empty results hand the list view to AppHelper.bindAdapter.
			AppHelper.bindAdapter(this.activity, this.activity.listView);
		}
		// Runs on every path, so the dialog and the refresh indicator never stay up after a load.
		this.activity.loadingDialog.dismiss();
		this.activity.listView.finishRefresh();
	}
}
