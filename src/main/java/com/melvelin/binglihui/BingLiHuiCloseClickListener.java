/*
 * Finishes the BingLiHuiActivity passed to the constructor whenever the attached view is clicked,
 * so the user returns to the previous screen.
 */
package com.melvelin.binglihui;

import android.view.View;
import android.view.View.OnClickListener;

final class BingLiHuiCloseClickListener implements OnClickListener {

	final BingLiHuiActivity activity;

	BingLiHuiCloseClickListener(BingLiHuiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
