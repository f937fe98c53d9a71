/*
 * Fetches the first-level ICD list on a worker thread and shows it when done.
 * ICDFirstActivity.loadData clears items, shows the loading dialog and starts this task.
 * doInBackground calls the service, parses its JSON, and appends pairs to the activity's shared
 * items list. onPostExecute binds that list, falls back to an empty-state adapter, dismisses the
 * dialog and ends pull-to-refresh.
 */
package com.tools.icd;

import android.os.AsyncTask;

import com.melvelin.adapter.KnowledgeListAdapter;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.KeyValuePair;
import com.melvelin.gclass.SoapClient;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * 加载一级列表
 * 
 * 
 */
final class FirstListTask extends AsyncTask {
	final ICDFirstActivity activity;
	FirstListTask(ICDFirstActivity activity){
		this.activity=activity;
	}
	@Override
	protected Object doInBackground(Object... params) {
		return loadFirstItems();
	}

	/**
	 * 加载一级ICD列表
	 */
	private List loadFirstItems() {
		Object result = null;
		SoapObject sobj = null;
		String resultStr = null;
		String url = activity.app.getSoapServiceUrl();
		// The first-level list needs no parameters, so null is passed as the parameter map.
		result = SoapClient.callService("GetICDFirstClass", null,
				activity, url);
		if (result != null) {
			sobj = (SoapObject) result;
			// Property 0 of the response holds a JSON array text. For example,
			// [{"Id":"1","Name":"n"}] yields one pair with key "1" and value "n".
			resultStr = sobj.getProperty(0).toString();
			// An empty array returns null, so onPostExecute takes the empty-state path.
			if (resultStr.equals("[]"))
				return null;
			try {
				JSONArray jsonArray = new JSONArray(resultStr);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					KeyValuePair pair = new KeyValuePair();
					pair.setKey(jsonObj.getString("Id"));
					pair.setValue(jsonObj.getString("Name"));
					// Appends rather than replaces, which is why loadData clears items before each
					// run.
					activity.items.add(pair);
				}
				return activity.items;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List list = (List) result;
		super.onPostExecute(list);
		KnowledgeListAdapter adapter = new KnowledgeListAdapter(activity,
				list);
		activity.listView.setAdapter(adapter);
		// Covers both a null result (service, empty or parse failure) and an empty list.
		if (list == null || list.size() <= 0) {
			AppHelper.bindAdapter(activity, activity.listView);
		}
		// This dismisses the dialog that loadData stored in the activity before starting the task.
		activity.loadingDialog.dismiss();
		activity.listView.finishRefresh();
	}

}
