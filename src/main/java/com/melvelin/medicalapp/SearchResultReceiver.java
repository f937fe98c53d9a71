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
		this.activity.searchBox.setText(name);
		if (this.activity.searchType.equals("2"))
			this.activity.searchRemote(name);
		else
			this.activity.searchLocal(name);
		this.activity.suggestionLayout.setVisibility(View.GONE);
		this.activity.historyList.setVisibility(View.GONE);
		this.activity.hotList.setVisibility(View.GONE);
	}
}
