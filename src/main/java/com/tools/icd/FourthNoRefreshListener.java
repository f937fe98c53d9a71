package com.tools.icd;

import com.melvelin.medicalapp.OnCompleteListener;

final class FourthNoRefreshListener implements OnCompleteListener {
	/**
	 * Pull-to-refresh on the exclusions tab reloads it.
	 */
	final ICDFourthActivity activity;

	FourthNoRefreshListener(ICDFourthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete() {
		ICDFourthActivity.loadNoItems(activity);
	}
}
