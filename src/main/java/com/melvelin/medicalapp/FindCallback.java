package com.melvelin.medicalapp;

/**
 * Pull-to-refresh callback that reloads the discover list.
 */
final class FindCallback implements OnRefreshListener {
	
	final FindActivity activity;

	FindCallback(FindActivity activity2) {
		activity = activity2;
	}

	@Override
	public final void onRefresh() {
		activity.loadApps();
	}
}
