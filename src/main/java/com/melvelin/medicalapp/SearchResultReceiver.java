/*
 * Receiver that fills the search box with the broadcast "name" extra, runs the search that matches
 * the current search type and hides the tab, history and hot-word views.
 */
package com.melvelin.medicalapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class SearchResultReceiver extends BroadcastReceiver {
	final SearchActivity activity;

	SearchResultReceiver(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String name = intent.getStringExtra("name");
		// setText fires SearchTextWatcher, which makes the tab host and a panel visible again, so
		// the hiding below must come after this call.
		this.activity.searchEdit.setText(name);
		// Type "2" searches medical data; every other type searches knowledge.
		if (this.activity.searchType.equals("2"))
			this.activity.searchMedical(name);
		else
			this.activity.searchKnowledge(name);
		this.activity.tabHost.setVisibility(View.GONE);
		this.activity.historyListView.setVisibility(View.GONE);
		this.activity.hotwordLayout.setVisibility(View.GONE);
	}
}
