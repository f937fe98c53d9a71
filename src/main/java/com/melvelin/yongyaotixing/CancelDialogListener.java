/*
 * Negative-button handler for the delete confirmation dialog; it only dismisses the dialog, so the
 * reminder is left as it was.
 */
package com.melvelin.yongyaotixing;

import android.content.DialogInterface;

final class CancelDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final editDrugRemindActivity activity;

	CancelDialogListener(editDrugRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
