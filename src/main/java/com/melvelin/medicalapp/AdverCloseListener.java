/*
 * Closes the advertisement picture screen by finishing the activity when its close view is
 * clicked.
 */
package com.melvelin.medicalapp;

import android.view.View;

final class AdverCloseListener implements View.OnClickListener {
	
	final AdverPictureActivity activity;

	AdverCloseListener(AdverPictureActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
