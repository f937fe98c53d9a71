/*
 * Runs the first page of the case-library search for BingLiWaJueNextActivity. loadCaseSearch
 * builds the request from the activity's sex, marriage, age, nation, chief complaint and diagnosis
 * fields plus its pageIndex, and appends each returned case straight into the activity's dataList.
 * onPostExecute then inspects dataList rather than the returned value, shows an empty placeholder
 * or a CaseListAdapter, and sets up paging for CaseSearchMoreTask.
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

/**
 * First-page case search; fills the activity's dataList and resets paging.
 */
final class CaseSearchTask extends AsyncTask {
	final BingLiWaJueNextActivity activity;

	CaseSearchTask(BingLiWaJueNextActivity activity) {
		this.activity = activity;
	}

	private List loadCaseSearch() {
		HashMap params = new HashMap();
		// Joined with "|" in the order sex, marriage, age, nation, e.g. "男|已婚|全部|汉族".
		params.put("userInfo", this.activity.sex + "|" + this.activity.marriage + "|" + this.activity.age + "|" + this.activity.nation);
		params.put("chiefComplaint", this.activity.history);
		params.put("Diagnose", this.activity.diagnosis);
		// The index is read as the activity holds it; this task does not set it before the
		// request, and only writes 2 after a non-empty result.
		params.put("pageindex", Integer.valueOf(this.activity.pageIndex));
		params.put("pagesize", "10");
		SoapObject response = (SoapObject) SoapClient.call("CaseLibarySearch", params, this.activity.context, this.activity.app.getSoapServiceUrl());
		try {
			if (response != null) {
				String json = response.getProperty(0).toString();
				if (!json.equals("[]")) {
					JSONArray array = new JSONArray(json);
					for (int i = 0; ; i++) {
						if (i >= array.length())
							return this.activity.dataList;
						JSONObject object = array.getJSONObject(i);
						CaseItem item = new CaseItem();
						item.name = object.getString("PageName");
						item.pageTitle = object.getString("PageTitle");
						this.activity.dataList.add(item);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null covers a null response, a "[]" body and a JSON error; items parsed before an error
		// remain in dataList.
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		return loadCaseSearch();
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
			// the first page has been loaded, the next request asks for page 2
			this.activity.pageIndex = 2;
			adapter = new CaseListAdapter(
					this.activity.context, this.activity.dataList);
			this.activity.listView.setAdapter(adapter);
		}
		this.activity.onLoadFinished();
	}
}
