/*
 * Dialog button handler that wipes the saved search history for the current search type and app,
 * then empties the on-screen history list and reports success.
 */
package com.melvelin.medicalapp;

import android.content.DialogInterface;

import com.melvelin.adapter.ApplyListAdapter;
import com.melvelin.knowledgemining.ToastUtil;

final class ClearHistoryListener implements DialogInterface.OnClickListener {
	final SearchActivity activity;

	ClearHistoryListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Deletes the stored rows for this search type, appId and typeId before the in-memory list
		// is cleared, so a later history reload finds nothing.
		activity.dbHelper.deleteHistoryByType(activity.searchType, activity.app.appId,
				activity.app.typeId);
		activity.historyList.clear();
		// A fresh adapter over the now-empty list makes the view show no items.
		ApplyListAdapter applyListAdapter = new ApplyListAdapter(activity,
				activity.historyList);
		activity.historyListView.setAdapter(applyListAdapter);
		ToastUtil.showToast(activity, "清空历史成功!");
		dialog.dismiss();
	}
}
