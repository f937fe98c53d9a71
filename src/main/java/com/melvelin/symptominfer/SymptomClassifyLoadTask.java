/*
 * Loads symptom classifications for SymptomSortActivity. doInBackground calls
 * activity.fetchClassifies with the first HashMap and stores the list in activity.classifyList.
 * onPostExecute places it in a CheckListAdapter kept in activity.adapter and falls back to
 * AppHelper.bindAdapter when the list is null or empty. It then dismisses the dialog and ends the
 * refresh.
 */
package com.melvelin.symptominfer;

import android.os.AsyncTask;

import com.melvelin.adapter.CheckListAdapter;
import com.melvelin.gclass.AppHelper;

import java.util.HashMap;
import java.util.List;

final class SymptomClassifyLoadTask extends AsyncTask {
	final SymptomSortActivity activity;

	SymptomClassifyLoadTask(SymptomSortActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Assigning classifyList replaces the list object the activity cleared before starting the
	 * task, rather than refilling it.
	 */
	private List fetchClassifies(HashMap... params) {
		try {
			activity.classifyList = activity
					.fetchClassifies(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return activity.classifyList;
	}

	protected final Object doInBackground(Object[] params) {
		return fetchClassifies((HashMap[]) params);
	}

	protected final void onPostExecute(Object result) {
		List list = (List) result;
		super.onPostExecute(list);
		activity.adapter = new CheckListAdapter(activity, list);
		activity.listView.setAdapter(activity.adapter);
		if (list == null || list.size() <= 0) {
			AppHelper.bindAdapter(activity, activity.listView);
		}
		activity.loadingDialog.dismiss();
		activity.listView.finishRefresh();
	}
}
