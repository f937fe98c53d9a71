/*
 * Forwards the list view's pull-to-refresh to SymptomSortActivity.loadClassifies, which clears the
 * list and requests the classifications again.
 */
package com.melvelin.symptominfer;

import com.melvelin.medicalapp.OnRefreshListener;

final class SymptomSortRefreshListener implements OnRefreshListener {
	final SymptomSortActivity activity;

	SymptomSortRefreshListener(
			SymptomSortActivity activity) {
		this.activity = activity;
	}

	public final void onRefresh() {
		activity.loadClassifies();
	}
}
