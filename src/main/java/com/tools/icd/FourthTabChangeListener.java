/*
 * Loads a fourth-level tab's list the first time it is shown. It matches the tab tag set in
 * ICDFourthActivity.onCreate and fetches only when that tab's list is still empty.
 */
package com.tools.icd;

import android.widget.TabHost;

final class FourthTabChangeListener implements TabHost.OnTabChangeListener {
	final ICDFourthActivity activity;

	FourthTabChangeListener(ICDFourthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabChanged(String tabId) {
		// These strings must equal the tags passed to newTabSpec, or no branch runs.
		if (tabId.equals("ICD列表")) {
			// A non-empty list is not refetched on tab switches; pull-to-refresh reloads it.
			if (activity.infoItems.size() == 0) {
				activity.loadInfo();
			}
		} else if (tabId.equals("ICD不包括")) {
			if (activity.excludedItems.size() == 0) {
				ICDFourthActivity.loadExcludedItems(activity);
			}
		}
	}
}
