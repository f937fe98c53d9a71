/*
 * Finishes the BingLiHuiFourActivity given at construction when the attached view is clicked,
 * returning the user to the screen below it.
 */
package com.melvelin.binglihui;

import android.view.View;
import android.view.View.OnClickListener;

final class BingLiHuiFourBackListener implements OnClickListener {

	final BingLiHuiFourActivity activity;

	BingLiHuiFourBackListener(BingLiHuiFourActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
