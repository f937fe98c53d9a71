/*
 * Loads the purchasable menu list on a background thread through activity.fetchMenus and shows it
 * in activity.listView with a BuyListAdapter once done.
 */
package com.melvelin.medicalapp;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

final class ApplyListLoadTask extends AsyncTask {
	
	final ApplyListActivity activity;

	ApplyListLoadTask(ApplyListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only the first parameter map is used; any exception is printed and becomes null, which
	 * onPostExecute treats as a failed load.
	 */
	private List loadList(HashMap... params) {
		try {
			return activity.fetchMenus(params[0]);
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
			com.melvelin.adapter.BuyListAdapter adapter = new com.melvelin.adapter.BuyListAdapter(activity, list);
			adapter.notifyDataSetChanged();
			activity.listView.setAdapter(adapter);
		}
		// The progress dialog is dismissed whether or not the load worked.
		activity.progressDialog.dismiss();
	}
}
