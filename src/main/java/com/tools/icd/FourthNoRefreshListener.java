package com.tools.icd;

import com.melvelin.medicalapp.OnRefreshListener;

final class FourthNoRefreshListener implements OnRefreshListener {
	/**
	 * Pull-to-refresh on the exclusions tab reloads it.
	 */
	final ICDFourthActivity activity;

	FourthNoRefreshListener(ICDFourthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		ICDFourthActivity.loadNoItems(activity);
	}
}
