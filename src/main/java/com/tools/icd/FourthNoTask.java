package com.tools.icd;

import android.os.AsyncTask;

import com.melvelin.adapter.KnowledgeListAdapter;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.SoapClient;

import java.util.HashMap;
import java.util.List;

final class FourthNoTask extends AsyncTask {
	final ICDFourthActivity activity;
	FourthNoTask(ICDFourthActivity activity){
		this.activity=activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		HashMap noParams = new HashMap();
		// Sends the current ICD code.
		noParams.put("code", activity.icdCode);
		Object noResult = SoapClient.callService(
				"GetICDThreeNo", noParams, activity,
				activity.app.getSoapServiceUrl());
		// Fills noItems on the worker thread; the task's return value is unused.
		ICDFourthActivity.parseItems(noResult, activity.noItems);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List list = (List) result;
		super.onPostExecute(list);
		KnowledgeListAdapter adapter = new KnowledgeListAdapter(activity,
				activity.noItems, (byte) 0);
		activity.noListView.setAdapter(adapter);
		// With no exclusions, the fallback adapter is bound.
		if (activity.noItems == null || activity.noItems.size() <= 0) {
			AppHelper.bindAdapter(activity, activity.noListView);
		}
		activity.loadingDialog.dismiss();
		activity.noListView.finishRefresh();
	}

}
