package com.tools.icd;

import com.melvelin.medicalapp.OnCompleteListener;

final class FourthRefreshListener implements OnCompleteListener {
	/**
	 * Pull-to-refresh on the ICD list reloads it.
	 */
	final ICDFourthActivity activity;

	FourthRefreshListener(ICDFourthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete() {
		activity.loadInfo();
	}
}
