/*
 * Handles pull-to-refresh on the fourth-level info list by calling ICDFourthActivity.loadInfo.
 */
package com.tools.icd;

import com.melvelin.medicalapp.OnRefreshListener;

final class FourthRefreshListener implements OnRefreshListener {
	final ICDFourthActivity activity;

	FourthRefreshListener(ICDFourthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadInfo();
	}
}
