/*
 * Records each opened tab id on the fragment and reloads history from the database whenever the
 * "历史" tab opens; the "热词" tab triggers nothing more.
 */
package com.melvelin.guidetodeduce;

import android.widget.TabHost;

final class TuiDaoTabListener implements TabHost.OnTabChangeListener {

	@Override
	public final void onTabChanged(String tabId) {
		fragment.currentTab = tabId;
		if (tabId.equals("热词")) {
		} else if (tabId.equals("历史")) {
			fragment.refreshHistoryList();
		}
	}

	TuiDaoTabListener(TuiDaoFirFragment fragment) {
		super();
		this.fragment = fragment;
	}

	// 所访问的父容器Fragment
	final TuiDaoFirFragment fragment;
}
