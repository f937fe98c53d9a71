/*
 * Closes the news screen by finishing the activity when its close view is clicked.
 */
package com.melvelin.medicalapp;

import android.view.View;

final class ZiXunCloseListener implements View.OnClickListener {
	
	final ZiXunActivity activity;

	ZiXunCloseListener(ZiXunActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
