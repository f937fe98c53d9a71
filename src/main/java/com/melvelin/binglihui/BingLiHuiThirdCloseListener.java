/*
 * Finishes the BingLiHuiThirdActivity handed to the constructor when its view is clicked, closing
 * that screen like the back listener.
 */
package com.melvelin.binglihui;

import android.view.View;
import android.view.View.OnClickListener;

final class BingLiHuiThirdCloseListener implements OnClickListener {

	final BingLiHuiThirdActivity activity;

	BingLiHuiThirdCloseListener(BingLiHuiThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
