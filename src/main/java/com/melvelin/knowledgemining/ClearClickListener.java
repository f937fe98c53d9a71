/*
 * Asks for confirmation before clearing mining records: one button only dismisses, the other runs
 * ConfirmClearRecordsListener, which reaches the fragment through this listener.
 */
package com.melvelin.knowledgemining;

import android.app.AlertDialog;
import android.view.View;

final class ClearClickListener implements android.view.View.OnClickListener {

final KnowledgeFirFragment fragment;
	
	ClearClickListener(KnowledgeFirFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
		builder.setTitle("温馨提示");
		builder.setMessage("是否清空挖掘记录!")
			   .setPositiveButton("取消", new CancelListener(this))
			   .setNegativeButton("清除", new ConfirmClearRecordsListener(this));
		// The back key can't close it, so the user must pick a button.
		builder.setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

}
