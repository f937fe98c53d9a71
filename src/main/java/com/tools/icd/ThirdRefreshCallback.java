package com.tools.icd;

import com.melvelin.medicalapp.OnCompleteListener;

/**
 * Reloads the third screen's list when a refresh completes.
 */
final class ThirdRefreshCallback implements OnCompleteListener {
	final ICDThirdActivity activity;

	ThirdRefreshCallback(ICDThirdActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void onComplete() {
		this.activity.loadData();
	}
}
