/*
 * Finishes the BingLiHuiFourActivity handed to the constructor when its view is clicked, closing
 * that screen the same way as the back listener.
 */
package com.melvelin.binglihui;

import android.view.View;
import android.view.View.OnClickListener;

final class BingLiHuiFourCloseListener implements OnClickListener {

	final BingLiHuiFourActivity activity;

	BingLiHuiFourCloseListener(BingLiHuiFourActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
