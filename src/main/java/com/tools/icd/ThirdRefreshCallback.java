/*
 * Bridges OnRefreshListener to ICDThirdActivity: every onRefresh call just invokes the activity's
 * loadData.
 */
package com.tools.icd;

import com.melvelin.medicalapp.OnRefreshListener;

final class ThirdRefreshCallback implements OnRefreshListener {
	final ICDThirdActivity activity;

	ThirdRefreshCallback(ICDThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		this.activity.loadData();
	}
}
