/*
 * Dialog button handler that starts the purchase through ApplyListDetailActivity.requestBuy; which
 * button was pressed is not checked.
 */
package com.melvelin.medicalapp;

import android.content.DialogInterface;

final class ApplyDetailDialogListener implements DialogInterface.OnClickListener {
	
	final ApplyListDetailActivity activity;

	ApplyDetailDialogListener(ApplyListDetailActivity activity2) {
		activity = activity2;
	}

	public final void onClick(DialogInterface dialog, int which) {
		ApplyListDetailActivity.requestBuy(activity);
	}
}
