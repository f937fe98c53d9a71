/*
 * Handles pull-to-refresh on the fourth-level excluded list by reloading it through
 * ICDFourthActivity.loadExcludedItems.
 */
package com.tools.icd;

import com.melvelin.medicalapp.OnRefreshListener;

final class FourthExcludedRefreshListener implements OnRefreshListener {
	final ICDFourthActivity activity;

	FourthExcludedRefreshListener(ICDFourthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		ICDFourthActivity.loadExcludedItems(activity);
	}
}
