/*
 * Closes the book purchase list by finishing the activity when its close view is clicked.
 */
package com.melvelin.medicalapp;

import android.view.View;

final class BuyAppCloseListener implements View.OnClickListener {
	
	final BuyAppListActivity activity;

	BuyAppCloseListener(BuyAppListActivity activity2) {
		activity = activity2;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
