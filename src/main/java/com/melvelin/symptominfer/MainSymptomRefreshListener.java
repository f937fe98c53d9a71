package com.melvelin.symptominfer;

import com.melvelin.medicalapp.OnCompleteListener;

/**
 * Pull-to-refresh hook that reloads the main symptom list.
 */
final class MainSymptomRefreshListener implements OnCompleteListener {
	final MainSymptomActivity activity;

	MainSymptomRefreshListener(MainSymptomActivity paramMainSymptomActivity) {
		activity = paramMainSymptomActivity;
	}

	public final void onComplete() {
		activity.reload();
	}
}
