/*
 * Text watcher on the search box: on every edit it reveals the tabs and the panel for the current
 * tab, and it empties the previous search and tool results.
 */
package com.melvelin.medicalapp;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melvelin.adapter.ContentListAdapter;

final class SearchTextWatcher implements TextWatcher {
	final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text,
			int start, int before, int count) {
		// currentTab must be non-null by the first edit, because its equals call runs on every
		// change.
		activity.tabHost.setVisibility(View.VISIBLE);
		if (activity.currentTab.equals("历史"))
			activity.historyListView.setVisibility(View.VISIBLE);
		else
			activity.hotwordLayout.setVisibility(View.VISIBLE);
		// Both result lists are cleared so that a new query starts from nothing.
		activity.searchResults.clear();
		activity.toolResults.clear();
		ContentListAdapter contentListAdapter2 = new ContentListAdapter(
				activity, activity.searchResults, "");
		activity.searchListView.setAdapter(contentListAdapter2);
		ContentListAdapter contentListAdapter1 = new ContentListAdapter(
				activity, "", activity.toolResults);
		// This second setAdapter replaces the first, so the list ends up bound to the tool-results
		// adapter.
		activity.searchListView.setAdapter(contentListAdapter1);
	}
}
