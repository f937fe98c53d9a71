/*
 * Background task that runs a fresh knowledge search through the SOAP service and installs the
 * results in a new list adapter. The worker thread replaces the activity's results with a new list
 * filled from the JSON array in the first response property. On success onPostExecute advances
 * pageNumber, so a later load-more task asks for the following page, and binds a new
 * SearchResultAdapter. Otherwise it shows a toast. The loading dialog is dismissed in both cases.
 */
package com.melvelin.knowledgemining;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import com.melvelin.gclass.SoapClient;

final class KnowledgeSearchTask extends AsyncTask<Object, Object, Object> {
	final KnowledgeThreeActivity activity;
	KnowledgeSearchTask(KnowledgeThreeActivity activity) {
		this.activity = activity;
	}

	private List<SearchResult> fetchSearchResults() {
		// A new list is assigned before the request, so a failed or empty search leaves results
		// empty and onPostExecute takes the toast branch.
		activity.results = new ArrayList();
		Map<String, Object> params = new HashMap();
		params.put("keyword", activity.keyword);
		params.put("range", activity.range);
		params.put("pageindex", activity.pageNumber);
		params.put("pagesize", activity.pageSize);
		SoapObject response = (SoapObject) SoapClient
				.callService("SearchKonwledgeForPhone", params,
						activity, activity.app.getSoapServiceUrl());
		if (response != null) {
			String json = response.getProperty(0).toString();
			if (!json.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(json);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject entry = jsonArray.getJSONObject(i);
						SearchResult result = new SearchResult();
						result.id = entry.getString("PageName");
						result.title = entry.getString("PageTitle");
						result.url = entry.getString("Directory");
						result.content = entry.getString("Content");
						activity.results.add(result);
					}
					return activity.results;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchSearchResults();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (activity.results != null && activity.results.size() > 0) {
			activity.pageNumber++;
			activity.resultAdapter = new SearchResultAdapter(activity, activity.results);
			activity.resultListView.setAdapter(activity.resultAdapter);
			activity.resultAdapter.notifyDataSetChanged();
		} else {
			// Counts only real rows, leaving out header and footer views: zero means nothing was
			// ever shown, so "no data"; otherwise earlier pages exist and this search added none.
			if (activity.resultListView.getCount() -
					activity.resultListView.getHeaderViewsCount() -
					activity.resultListView.getFooterViewsCount() <= 0) {
				ToastUtil.showToast(activity, "暂无数据!");
			} else {
				ToastUtil.showToast(activity, "已经是最后一页啦!");
			}
		}
		activity.loadingDialog.dismiss();
	}
}
