package com.tools.icd;

import com.melvelin.medicalapp.OnCompleteListener;

/**
 * ICD二级，"ICD不包括"的下拉刷新
 * 
 * 
 */
final class SecondNoRefreshListener implements OnCompleteListener {
	/**
	 * Reloads the exclusions tab on pull-down.
	 */
	final ICDSecondActivity activity;

	SecondNoRefreshListener(ICDSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete() {
		ICDSecondActivity.loadNoItems(activity);
	}
}
