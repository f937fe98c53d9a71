/*
 * Finishes the held ICDThirdActivity whenever the view it is attached to is clicked.
 */
package com.tools.icd;

import android.view.View;

final class ThirdBackClickListener implements View.OnClickListener {
	final ICDThirdActivity activity;

	ThirdBackClickListener(ICDThirdActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}
}
