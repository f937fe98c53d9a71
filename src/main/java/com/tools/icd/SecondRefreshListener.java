/*
 * Reloads the second-level info list on pull-to-refresh by calling ICDSecondActivity.loadInfo.
 */
package com.tools.icd;

import com.melvelin.medicalapp.OnRefreshListener;

final class SecondRefreshListener implements OnRefreshListener {
	final ICDSecondActivity activity;

	SecondRefreshListener(ICDSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadInfo();
	}
}
