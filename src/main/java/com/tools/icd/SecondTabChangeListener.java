/*
 * Loads a second-level tab's list when that tab is selected and its list is still empty. The tab
 * is matched by the tags set in ICDSecondActivity.onCreate.
 */
package com.tools.icd;

import android.widget.TabHost;

final class SecondTabChangeListener implements TabHost.OnTabChangeListener {
	final ICDSecondActivity activity;

	SecondTabChangeListener(ICDSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabChanged(String tabId) {
		if (tabId.equals("ICD列表")) {
			// Tabs with rows are not refetched when switched to; pull-to-refresh reloads them.
			if (activity.infoItems.size() == 0) {
				activity.loadInfo();
			}
		} else if (tabId.equals("ICD不包括")) {
			if (activity.excludedItems.size() == 0) {
				ICDSecondActivity.loadExcludedItems(activity);
			}
		}
	}
}
