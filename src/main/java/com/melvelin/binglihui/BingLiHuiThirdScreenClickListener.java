/*
 * Handles taps on the tv_right view by logging a CaseScreening event and opening ScreenActivity
 * for a result with request code 0.
 */
package com.melvelin.binglihui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.mobstat.StatService;
import com.melvelin.gccss_33.R;

final class BingLiHuiThirdScreenClickListener implements OnClickListener {

	final BingLiHuiThirdActivity activity;

	BingLiHuiThirdScreenClickListener(BingLiHuiThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Clicks from views with any other id fall through the switch and do nothing.
		switch (v.getId()) {
		case R.id.tv_right:
			StatService.onEvent(activity.context, "CaseScreening", "pass", 1);
			Intent intent = new Intent(activity.context, ScreenActivity.class);
			activity.startActivityForResult(intent, 0);
			break;
		}
	}

}
