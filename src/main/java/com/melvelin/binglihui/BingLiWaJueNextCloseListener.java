/*
 * Finishes the BingLiWaJueNextActivity given at construction whenever the attached view is
 * clicked, closing that screen just as back does.
 */
package com.melvelin.binglihui;

import android.view.View;
import android.view.View.OnClickListener;

final class BingLiWaJueNextCloseListener implements OnClickListener {

	final BingLiWaJueNextActivity activity;

	BingLiWaJueNextCloseListener(BingLiWaJueNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
