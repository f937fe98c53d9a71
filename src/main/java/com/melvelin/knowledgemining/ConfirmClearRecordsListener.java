package com.melvelin.knowledgemining;

import android.content.DialogInterface;

/**
 * Clears the records on the UI thread, then refreshes the history list whether or not that succeeded.
 */
final class ConfirmClearRecordsListener implements DialogInterface.OnClickListener {

	final ClearClickListener parent;
	
	ConfirmClearRecordsListener(ClearClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A null result throws when it is unboxed below.
		Boolean success = parent.fragment.dataHelper.clearKnowledgeMining();
		parent.fragment.loadHistory();
		if(success){
			ToastUtil.showToast(parent.fragment.context, "清空挖掘历史成功!");
		}else{
			ToastUtil.showToast(parent.fragment.context, "清空挖掘历史失败，请重试!");
		}
		dialog.dismiss();
	}

}
