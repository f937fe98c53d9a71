/*
 * Finishes the BingLiHuiSecondActivity given at construction when the attached view is clicked,
 * returning to the screen beneath it.
 */
package com.melvelin.binglihui;

import android.view.View;
import android.view.View.OnClickListener;

final class BingLiHuiSecondBackListener implements OnClickListener {

	final BingLiHuiSecondActivity activity;

	BingLiHuiSecondBackListener(BingLiHuiSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
