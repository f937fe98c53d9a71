/*
 * Loads the app list on a background thread through activity.fetchAppNames and shows it in
 * activity.appListView with a DeduceMenuListAdapter once done.
 */
package com.melvelin.medicalapp;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

final class AppListLoadTask extends AsyncTask {
	
	final AppListViewActivity activity;

	AppListLoadTask(AppListViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only the first parameter map is used; any exception is printed and turned into null, which
	 * onPostExecute treats as a failed load.
	 */
	private List loadList(HashMap... params) {
		try {
			return activity.fetchAppNames(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	protected final Object doInBackground(Object[] p1) {
		return loadList((HashMap[])p1);
	}

	protected final void onPostExecute(Object p1) {
		List list = (List)p1;
		super.onPostExecute(list);
		if(list != null) {
			// Set here, with the adapter, so a failed reload keeps the rows the list still shows.
			activity.appItems = list;
			com.melvelin.adapter.DeduceMenuListAdapter adapter = new com.melvelin.adapter.DeduceMenuListAdapter(activity, list);
			adapter.notifyDataSetChanged();
			activity.appListView.setAdapter(adapter);
		}
		// The progress dialog is dismissed whether or not the load worked.
		activity.progressDialog.dismiss();
	}
}
