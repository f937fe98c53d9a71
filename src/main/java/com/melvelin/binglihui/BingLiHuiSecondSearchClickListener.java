/*
 * Logs a CaseSearch event through Baidu's StatService, then opens SouSuoActivity carrying the
 * current caseName as an extra.
 */
package com.melvelin.binglihui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.mobstat.StatService;

final class BingLiHuiSecondSearchClickListener implements OnClickListener {

	final BingLiHuiSecondActivity activity;

	BingLiHuiSecondSearchClickListener(BingLiHuiSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// One event with a count of 1 is recorded per tap.
		StatService.onEvent(activity.context, "CaseSearch", "eventLabel", 1);
		Intent intent = new Intent(activity.context, SouSuoActivity.class);
		intent.putExtra("caseName", activity.caseName);
		activity.startActivity(intent);
	}

}
