/*
 * Reloads the discover list through activity.loadApps whenever a pull-to-refresh fires.
 */
package com.melvelin.medicalapp;

final class FindCallback implements OnRefreshListener {
	
	final FindActivity activity;

	FindCallback(FindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadApps();
	}
}
