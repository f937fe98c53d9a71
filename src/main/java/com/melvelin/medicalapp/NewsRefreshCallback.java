/*
 * On pull-to-refresh, reloads the news in "resh" mode and sends a "NumClear" broadcast intent.
 */
package com.melvelin.medicalapp;

import android.content.Intent;

final class NewsRefreshCallback implements OnRefreshListener {
	
	final ZiXunActivity activity;

	NewsRefreshCallback(ZiXunActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadNews("resh");
		// The "NumClear" broadcast is skipped when typeId is "9".
		if (!activity.app.typeId.equals("9")){ 
			// The broadcast carries only the action, with no extras.
			Intent ownIntent = new Intent("NumClear");
			activity.sendBroadcast(ownIntent);
		}
		
	}
}
