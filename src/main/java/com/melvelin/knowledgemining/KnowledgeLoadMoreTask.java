/*
 * Background task that fetches the next page of knowledge search results from the SOAP service and
 * appends it to the activity's list. The worker thread fills the activity's pendingResults from
 * the JSON array in the first response property. onPostExecute then, on the UI thread, merges that
 * buffer into results, advances pageNumber and refreshes the adapter, or shows a last-page toast.
 * The activity's keyword, range, pageNumber, pageSize, adapter and loadingDialog must be set
 * before execute.
 */
package com.melvelin.knowledgemining;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import com.melvelin.gclass.SoapClient;

final class KnowledgeLoadMoreTask extends AsyncTask<Object, Object, Object> {
	final KnowledgeThreeActivity activity;
	KnowledgeLoadMoreTask(KnowledgeThreeActivity activity) {
		this.activity = activity;
	}

	private List<SearchResult> fetchMoreResults() {
		// Clearing first means a null response or an empty "[]" array leaves the buffer empty,
		// which onPostExecute reads as having reached the last page.
		activity.pendingResults.clear();
		Map<String, Object> params = new HashMap();
		params.put("keyword", activity.keyword);
		params.put("range", activity.range);
		params.put("pageindex", activity.pageNumber);
		params.put("pagesize", activity.pageSize);
		SoapObject response = (SoapObject) SoapClient
				.callService("SearchKonwledgeForPhone", params, activity, activity.app.getSoapServiceUrl());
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
						activity.pendingResults.add(result);
					}
					return activity.pendingResults;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchMoreResults();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (activity.pendingResults != null && activity.pendingResults.size() > 0) {
			activity.results.addAll(activity.pendingResults);
			activity.pageNumber++;
			
			activity.resultAdapter.notifyDataSetChanged();
		} else {
			ToastUtil.showToast(activity, "已经是最后一页啦!");
		}
		KnowledgeThreeActivity.stopLoad(activity);
		activity.loadingDialog.dismiss();
	}
}
