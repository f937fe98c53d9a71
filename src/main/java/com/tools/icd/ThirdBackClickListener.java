package com.tools.icd;

import android.view.View;

/**
 * Back button of the third ICD screen, which only closes the screen.
 */
final class ThirdBackClickListener implements View.OnClickListener {
	final ICDThirdActivity activity;

	ThirdBackClickListener(ICDThirdActivity activity2) {
		this.activity = activity2;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}
}
