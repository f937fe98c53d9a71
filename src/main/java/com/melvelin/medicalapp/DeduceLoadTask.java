/*
 * Loads the deduce menu list on a background thread through activity.fetchMenuList and shows it in
 * activity.listView with a DeduceMenuListAdapter once done.
 */
package com.melvelin.medicalapp;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

final class DeduceLoadTask extends AsyncTask {
	
	final DeduceActivity activity;

	DeduceLoadTask(DeduceActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only the first parameter map is used; any exception is printed and becomes null, which
	 * onPostExecute treats as a failed load.
	 */
	private List loadList(HashMap... params) {
		try {
			return activity.fetchMenuList(params[0]);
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
			activity.menuItems = list;
			com.melvelin.adapter.DeduceMenuListAdapter adapter = new com.melvelin.adapter.DeduceMenuListAdapter(activity,list);
    		adapter.notifyDataSetChanged();
    		activity.listView.setAdapter(adapter);
		}
		// The loading dialog is dismissed whether or not the load worked.
		activity.loadingDialog.dismiss();
	}
}
