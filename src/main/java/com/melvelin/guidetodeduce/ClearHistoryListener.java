/*
 * Handles the "确定" button of the clear-history dialog. It empties the fragment's in-memory history
 * and rebinds the list view to a new adapter over that empty list. It then deletes the stored type
 * "4" history for the current app and type ids, shows a toast and closes the dialog.
 */
package com.melvelin.guidetodeduce;

import android.content.DialogInterface;

import com.melvelin.knowledgemining.ToastUtil;

final class ClearHistoryListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.historyItems.clear();
		TuiDaoHistoryAdapter listItemAdapter = new TuiDaoHistoryAdapter(fragment.context, fragment.historyItems);
		fragment.listView.setAdapter(listItemAdapter);
		fragment.dataManager.deleteHistoryByType("4", fragment.app.appId, fragment.app.typeId);
		ToastUtil.showToast(fragment.context, "清空历史成功!");
		dialog.dismiss();
	}

	ClearHistoryListener(TuiDaoFirFragment fragment) {
		super();
		this.fragment = fragment;
	}

	// 所访问的父容器Fragment
	final TuiDaoFirFragment fragment;
}
