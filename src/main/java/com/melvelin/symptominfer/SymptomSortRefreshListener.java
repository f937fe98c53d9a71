package com.melvelin.symptominfer;

import com.melvelin.medicalapp.OnCompleteListener;

/**
 * Pull-to-refresh hook that reloads the classify list.
 */
final class SymptomSortRefreshListener implements OnCompleteListener {
	final SymptomSortActivity activity;

	SymptomSortRefreshListener(
			SymptomSortActivity paramSymptomSortActivity) {
		activity = paramSymptomSortActivity;
	}

	public final void onComplete() {
		activity.loadClassifies();
	}
}
