/*
 * Reloads the second-level excluded list on pull-to-refresh through
 * ICDSecondActivity.loadExcludedItems.
 */
package com.tools.icd;

import com.melvelin.medicalapp.OnRefreshListener;

/**
 * ICD二级，"ICD不包括"的下拉刷新
 * 
 * 
 */
final class SecondExcludedRefreshListener implements OnRefreshListener {
	final ICDSecondActivity activity;

	SecondExcludedRefreshListener(ICDSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		ICDSecondActivity.loadExcludedItems(activity);
	}
}
