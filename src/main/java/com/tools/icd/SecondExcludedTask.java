/*
 * Fetches the second-level excluded list for the activity's ICD code on a worker thread, appending
 * parsed pairs to excludedItems. In onPostExecute it binds those items, uses the empty-state
 * adapter when none arrived, dismisses loadingDialog and ends refresh.
 * ICDSecondActivity.loadExcludedItems clears the list and shows the dialog before starting it.
 */
package com.tools.icd;

import android.os.AsyncTask;

import com.melvelin.adapter.KnowledgeListAdapter;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.SoapClient;

import java.util.HashMap;
import java.util.List;

final class SecondExcludedTask extends AsyncTask {
	final ICDSecondActivity activity;
	SecondExcludedTask(ICDSecondActivity activity){
		this.activity=activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		HashMap excludedParams = new HashMap();
		// icdCode is the icdcode extra read in ICDSecondActivity.onCreate.
		excludedParams.put("code", activity.icdCode);
		Object excludedResult = SoapClient.callService(
				"GetICDFirstNo", excludedParams, activity,
				activity.app.getSoapServiceUrl());
		// Fills excludedItems; the task returns null.
		ICDSecondActivity.parseItems(excludedResult, activity.excludedItems);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// result is the null returned above, so excludedItems is used for the adapter.
		List list = (List) result;
		super.onPostExecute(list);
		KnowledgeListAdapter adapter = new KnowledgeListAdapter(activity,
				activity.excludedItems, (byte) 0);
		activity.excludedListView.setAdapter(adapter);
		// An empty list after the call, "[]" or a parse error leads to the empty-state adapter.
		if (activity.excludedItems == null || activity.excludedItems.size() <= 0) {
			AppHelper.bindAdapter(activity, activity.excludedListView);
		}
		activity.loadingDialog.dismiss();
		activity.excludedListView.finishRefresh();
	}

}
