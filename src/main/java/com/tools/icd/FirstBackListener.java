/*
 * Closes the first-level ICD activity by calling finish on it when its back button is clicked.
 */
package com.tools.icd;

import android.view.View;

/**
 * 后退键单击监听
 * 
 * 
 */
final class FirstBackListener implements View.OnClickListener {
	final ICDFirstActivity activity;

	FirstBackListener(ICDFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
