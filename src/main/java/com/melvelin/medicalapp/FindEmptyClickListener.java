/*
 * Click handler with an empty body: clicks on the view it is set on are taken and nothing happens.
 */
package com.melvelin.medicalapp;

import android.view.View;

final class FindEmptyClickListener implements View.OnClickListener {
	
	final FindActivity activity;

	FindEmptyClickListener(FindActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {}
}
