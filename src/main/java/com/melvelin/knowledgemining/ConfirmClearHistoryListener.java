/*
 * Dialog button handler that clears search history synchronously on the UI thread, then reports
 * the result in a toast and closes the dialog.
 */
package com.melvelin.knowledgemining;

import android.content.DialogInterface;

/**
 * Clears search history, then refreshes the history list whether or not that succeeded.
 */
final class ConfirmClearHistoryListener implements DialogInterface.OnClickListener {

	final KnowledgeFirFragment fragment;
	
	ConfirmClearHistoryListener(KnowledgeFirFragment fragment) {
		this.fragment = fragment;	
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Runs on the calling thread, so the dialog stays up until the store call returns.
		Boolean success = fragment.dataHelper.clearHistoryType5();
		fragment.loadHistory();
		if(success){
			ToastUtil.showToast(fragment.context, "清空历史成功!");
		}else{
			ToastUtil.showToast(fragment.context, "清空历史失败，请重试!");
		}
		dialog.dismiss();
	}

}
