package com.melvelin.medicalapp;

import android.view.View;

/**
 * Closes the advertisement screen.
 */
final class AdverCloseListener implements View.OnClickListener {
	
	final AdverPictureActivity activity;

	AdverCloseListener(AdverPictureActivity activity2) {
		activity = activity2;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
