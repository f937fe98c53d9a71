/*
 * Closes the first-level ICD activity by calling finish on it when its back image view is clicked.
 */
package com.tools.icd;

import android.view.View;

/**
 * 后退按钮单击监听
 * 
 * 
 */
final class FirstBackImgListener implements View.OnClickListener {
	final ICDFirstActivity activity;

	FirstBackImgListener(ICDFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
