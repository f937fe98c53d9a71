/*
 * Loads a further page of the case-library search driven by the filter fields of
 * BingLiWaJueNextActivity. loadMoreCases sends the same userInfo, complaint and diagnosis
 * parameters as the first-page search, together with the activity's current pageIndex. It parses
 * each result into a CaseItem with page name and title and hands the page to onPostExecute, which
 * alone touches the shared dataList and pageIndex on the UI thread.
 */
package com.melvelin.binglihui;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.melvelin.gclass.SoapClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Fetches the next page of the same search and appends it to dataList.
 */
final class CaseSearchMoreTask extends AsyncTask {
	final BingLiWaJueNextActivity activity;

	CaseSearchMoreTask(BingLiWaJueNextActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the parsed page, or null when the response is null, the body is "[]" or a JSON error
	 * occurs.
	 */
	private List loadMoreCases() {
		HashMap params = new HashMap();
		params.put("userInfo", this.activity.sex + "|" + this.activity.marriage + "|" + this.activity.age + "|" + this.activity.nation);
		params.put("chiefComplaint", this.activity.history);
		params.put("Diagnose", this.activity.diagnosis);
		params.put("pageindex", Integer.valueOf(this.activity.pageIndex));
		params.put("pagesize", "10");
		SoapObject response = (SoapObject) SoapClient.call("CaseLibarySearch", params, this.activity.context, this.activity.app.getSoapServiceUrl());
		// Collects into a fresh list so a failed page leaves dataList unchanged.
		ArrayList list = new ArrayList();
		try {
			if (response != null) {
				String json = response.getProperty(0).toString();
				if (!json.equals("[]")) {
					JSONArray array = new JSONArray(json);
					for (int i = 0; ; i++) {
						if (i >= array.length())
							return list;
						JSONObject object = array.getJSONObject(i);
						CaseItem item = new CaseItem();
						item.name = object.getString("PageName");
						item.pageTitle = object.getString("PageTitle");
						list.add(item);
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
		return loadMoreCases();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List list = (List) result;
		super.onPostExecute(result);
		this.activity.progressDialog.dismiss();
		if ((list == null) || (list.size() <= 0)) {
			Toast.makeText(this.activity.context, "已经是最后一条了...", Toast.LENGTH_SHORT).show();
		} else {
			// pageIndex only advances when a page arrived, so after an empty or failed page the
			// next request repeats the same index; for example 2 becomes 3 after a non-empty page.
			this.activity.pageIndex = 1 + this.activity.pageIndex;
			this.activity.dataList.addAll(list);
			CaseListAdapter adapter = new CaseListAdapter(
					this.activity.context, this.activity.dataList);
			this.activity.listView.setAdapter(adapter);
		}
		// Reached on both branches, so the activity is told the load ended even when nothing was
		// added.
		this.activity.onLoadFinished();
	}
}
