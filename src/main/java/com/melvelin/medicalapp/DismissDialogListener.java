/*
 * Dialog button handler that only closes the dialog; the held activity is not used.
 */
package com.melvelin.medicalapp;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final SearchActivity activity;

	DismissDialogListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
