/*
 * Closes the second-level ICD activity by calling finish on it when its back button is clicked.
 */
package com.tools.icd;

import android.view.View;

final class SecondBackListener implements View.OnClickListener {
	final ICDSecondActivity activity;

	SecondBackListener(ICDSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
