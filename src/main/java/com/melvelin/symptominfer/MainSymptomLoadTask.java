/*
 * Loads the main symptoms for MainSymptomActivity. activity.queryMainSymptoms runs on the worker
 * thread with the first HashMap, and its result is kept in activity.symptomList. onPostExecute
 * wraps the list in a NameListAdapter and falls back to AppHelper.bindAdapter when nothing came
 * back. It then dismisses the loading dialog and ends the pull-to-refresh.
 */
package com.melvelin.symptominfer;

import android.os.AsyncTask;

import com.melvelin.adapter.NameListAdapter;
import com.melvelin.gclass.AppHelper;

import java.util.HashMap;
import java.util.List;

final class MainSymptomLoadTask extends AsyncTask {
	final MainSymptomActivity activity;

	MainSymptomLoadTask(MainSymptomActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * A failure is turned into null rather than thrown, so onPostExecute still runs and closes the
	 * dialog and the refresh.
	 */
	private List fetchMainSymptoms(HashMap... params) {
		try {
			activity.symptomList = activity.queryMainSymptoms(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return activity.symptomList;
	}

	protected final Object doInBackground(Object[] params) {
		return fetchMainSymptoms((HashMap[]) params);
	}

	protected final void onPostExecute(Object result) {
		List list = (List) result;
		super.onPostExecute(list);
		NameListAdapter adapter = new NameListAdapter(activity, list);
		adapter.notifyDataSetChanged();
		activity.listView.setAdapter(adapter);
		// Null covers a query that threw, and size <= 0 covers an empty answer; both get the
		// AppHelper binding.
		if ((list == null) || (list.size() <= 0)) {
			AppHelper.bindAdapter(activity, activity.listView);
		}
		activity.loadingDialog.dismiss();
		activity.listView.finishRefresh();
	}
}
