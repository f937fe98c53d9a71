/*
 * Bridges the list view's pull-to-refresh callback to MainSymptomActivity.reload, so each pull
 * starts a fresh load.
 */
package com.melvelin.symptominfer;

import com.melvelin.medicalapp.OnRefreshListener;

final class MainSymptomRefreshListener implements OnRefreshListener {
	final MainSymptomActivity activity;

	MainSymptomRefreshListener(MainSymptomActivity activity) {
		this.activity = activity;
	}

	public final void onRefresh() {
		activity.reload();
	}
}
