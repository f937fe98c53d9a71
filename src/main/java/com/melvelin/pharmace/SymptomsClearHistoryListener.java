/*
 * Confirm handler for clearing history. It empties the in-memory history list and rebinds the
 * history view to a fresh adapter over that empty list. It then calls
 * historyStore.clearHistoryType6, shows a success toast and dismisses the dialog.
 */
package com.melvelin.pharmace;

import android.content.DialogInterface;

import com.melvelin.guidetodeduce.TuiDaoHistoryAdapter;
import com.melvelin.knowledgemining.ToastUtil;

final class SymptomsClearHistoryListener implements android.content.DialogInterface.OnClickListener
{
	final SymptomsOfSelf activity;
	
	
	SymptomsClearHistoryListener(SymptomsOfSelf activity)
	{
		this.activity = activity;
	}
	

	public final void onClick(DialogInterface dialog, int which)
	{
		activity.historyList.clear();
		TuiDaoHistoryAdapter adapter = new TuiDaoHistoryAdapter(activity.context, activity.historyList);
		activity.historyListView.setAdapter(adapter);
		activity.historyStore.clearHistoryType6();
		ToastUtil.showToast(activity.context, "清空历史成功!");

		dialog.dismiss();
	}

}
