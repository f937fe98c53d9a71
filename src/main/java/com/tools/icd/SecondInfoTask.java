/*
 * Fetches the second-level info list for the activity's ICD code on a worker thread into
 * infoItems. On the UI thread it binds those items to the info list, falls back to the empty-state
 * adapter, dismisses the dialog and ends refresh. ICDSecondActivity.loadInfo clears infoItems and
 * shows the dialog before starting it.
 */
package com.tools.icd;

import android.os.AsyncTask;

import com.melvelin.adapter.KnowledgeListAdapter;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.SoapClient;

import java.util.HashMap;
import java.util.List;

final class SecondInfoTask extends AsyncTask {
	final ICDSecondActivity activity;
	SecondInfoTask(ICDSecondActivity activity){
		this.activity=activity;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		HashMap infoParams = new HashMap();
		infoParams.put("code", activity.icdCode);
		Object result = SoapClient
				.callService("GetICDSecondInfo", infoParams,
						activity, activity.app.getSoapServiceUrl());
		// parseItems appends, which is why loadInfo clears infoItems first.
		ICDSecondActivity.parseItems(result, activity.infoItems);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List list = (List) result;
		super.onPostExecute(list);
		// Built without the byte argument that the excluded task passes, unlike FourthInfoTask.
		KnowledgeListAdapter adapter = new KnowledgeListAdapter(activity,
				activity.infoItems);
		activity.listView.setAdapter(adapter);
		// When nothing was parsed, the empty-state adapter replaces the one just set.
		if (activity.infoItems == null || activity.infoItems.size() <= 0) {
			AppHelper.bindAdapter(activity, activity.listView);
		}
		activity.loadingDialog.dismiss();
		activity.listView.finishRefresh();
	}

}
