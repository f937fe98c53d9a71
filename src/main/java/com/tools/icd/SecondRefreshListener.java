package com.tools.icd;

import com.melvelin.medicalapp.OnCompleteListener;

final class SecondRefreshListener implements OnCompleteListener {
	/**
	 * Pull-to-refresh on the ICD list reloads it.
	 */
	final ICDSecondActivity activity;

	SecondRefreshListener(ICDSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete() {
		activity.loadInfo();
	}
}
