/*
 * Tab change handler that records the current tab, which SearchTextWatcher reads, and either shows
 * the hot-word panel or shows and reloads the history list.
 */
package com.melvelin.medicalapp;

import android.view.View;
import android.widget.TabHost;

final class SearchTabListener implements TabHost.OnTabChangeListener {
	final SearchActivity activity;

	SearchTabListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabChanged(String tabId) {
		activity.currentTab = tabId;
		if (tabId.equals("热词")) {
			activity.hotwordLayout.setVisibility(View.VISIBLE);
		} else if (tabId.equals("历史")) {
			activity.historyListView.setVisibility(View.VISIBLE);
			SearchActivity.loadHistory(this.activity);
		}
	}
}
