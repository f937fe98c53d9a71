/*
 * Fetches follow-up symptoms on a worker thread through activity.loadFollowSymptoms and keeps them
 * in activity.items. On the UI thread it binds that list to activity.listView through a new
 * CheckBoxListAdapter, which is also stored in activity.adapter. A null or empty result
 * additionally goes through AppHelper.bindAdapter, and then the loading dialog and the
 * pull-to-refresh state are closed.
 */
package com.melvelin.symptominfer;

import android.os.AsyncTask;

import com.melvelin.adapter.CheckBoxListAdapter;
import com.melvelin.gclass.AppHelper;

import java.util.HashMap;
import java.util.List;

final class FollowSymptomListTask extends AsyncTask {
	final FollowSymptomActivity activity;

	FollowSymptomListTask(
			FollowSymptomActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Writes activity.items from the worker thread and returns that same list. On an exception the
	 * assignment never happens, so items keeps its earlier value while null is returned.
	 */
	private List fetchFollowSymptoms(HashMap... params) {
		try {
			activity.items = activity.loadFollowSymptoms(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return activity.items;
	}

	protected final Object doInBackground(Object[] params) {
		return fetchFollowSymptoms((HashMap[]) params);
	}

	protected final void onPostExecute(Object result) {
		List list = (List) result;
		super.onPostExecute(list);
		activity.adapter = new CheckBoxListAdapter(activity,
				list);
				activity.adapter.notifyDataSetChanged();
				activity.listView.setAdapter(activity.adapter);
				// Runs after setAdapter, so for a null or empty result AppHelper.bindAdapter acts
				// last on the list view.
				if (list == null || list.size() <= 0) {
					AppHelper.bindAdapter(activity, activity.listView);
				}

				activity.loadingDialog.dismiss();
				activity.listView.finishRefresh();
	}
}
