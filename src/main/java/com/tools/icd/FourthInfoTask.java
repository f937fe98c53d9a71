/*
 * Fetches the fourth-level info list for the activity's ICD code on a worker thread and fills the
 * activity's infoItems. In onPostExecute it binds those items to the info list view, falls back to
 * the empty-state adapter, dismisses the loading dialog, and ends refresh.
 * ICDFourthActivity.loadInfo clears infoItems and shows the dialog before starting it.
 */
package com.tools.icd;

import android.os.AsyncTask;

import com.melvelin.adapter.KnowledgeListAdapter;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.SoapClient;

import java.util.HashMap;
import java.util.List;

final class FourthInfoTask extends AsyncTask {
	final ICDFourthActivity activity;
	FourthInfoTask(ICDFourthActivity activity){
		this.activity=activity;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		HashMap infoParams = new HashMap();
		infoParams.put("code", activity.icdCode);
		Object result = SoapClient
				.callService("GetICDFourInfo", infoParams,
						activity, activity.app.getSoapServiceUrl());
		// parseItems appends, so this relies on loadInfo having cleared infoItems.
		ICDFourthActivity.parseItems(result, activity.infoItems);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// doInBackground returns null, so list is null and infoItems supplies the rows.
		List list = (List) result;
		super.onPostExecute(list);
		KnowledgeListAdapter adapter = new KnowledgeListAdapter(activity,
				activity.infoItems, (byte) 0);
		activity.listView.setAdapter(adapter);
		// An empty list means the call, "[]" or parsing produced nothing, and the empty-state
		// adapter is bound instead.
		if (activity.infoItems == null || activity.infoItems.size() <= 0) {
			AppHelper.bindAdapter(activity, activity.listView);
		}
		activity.loadingDialog.dismiss();
		activity.listView.finishRefresh();
	}

}
