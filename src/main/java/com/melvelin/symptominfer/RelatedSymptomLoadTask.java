/*
 * Loads related symptoms for FollowSymptomActivity. On the worker thread,
 * activity.loadRelatedSymptoms runs with the first HashMap and fills activity.items. On the UI
 * thread a new CheckBoxListAdapter is stored in activity.adapter and set on the list. A null or
 * empty result also goes through AppHelper.bindAdapter, after which the loading dialog and the
 * refresh state are closed.
 */
package com.melvelin.symptominfer;

import android.os.AsyncTask;

import com.melvelin.adapter.CheckBoxListAdapter;
import com.melvelin.gclass.AppHelper;

import java.util.HashMap;
import java.util.List;

final class RelatedSymptomLoadTask extends AsyncTask {
	final FollowSymptomActivity activity;

	RelatedSymptomLoadTask(
			FollowSymptomActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Exceptions are printed and turned into null, and activity.items then keeps its earlier
	 * contents.
	 */
	private List fetchRelatedSymptoms(HashMap... params) {
		try {
			activity.items = activity.loadRelatedSymptoms(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return activity.items;
	}

	protected final Object doInBackground(Object[] params) {
		return fetchRelatedSymptoms((HashMap[]) params);
	}

	protected final void onPostExecute(Object result) {
		// The list may be null here and is passed to CheckBoxListAdapter unchanged.
		List list = (List) result;
		super.onPostExecute(list);
		activity.adapter = new CheckBoxListAdapter(activity,
				list);
		activity.adapter.notifyDataSetChanged();
		activity.listView.setAdapter(activity.adapter);
		if (list == null || list.size() <= 0) {
			AppHelper.bindAdapter(activity, activity.listView);
		}

		activity.loadingDialog.dismiss();
		activity.listView.finishRefresh();
	}
}
