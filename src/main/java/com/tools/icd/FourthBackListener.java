/*
 * Closes the fourth-level ICD activity by calling finish on it when its back button is clicked.
 */
package com.tools.icd;

import android.view.View;

final class FourthBackListener implements View.OnClickListener {
	final ICDFourthActivity activity;

	FourthBackListener(ICDFourthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
