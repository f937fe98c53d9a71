/*
 * Cancel button handler for the server settings dialog; it does nothing, so the dialog just closes
 * without saving anything.
 */
package com.melvelin.medicalapp;

import android.content.DialogInterface;

final class ConfigCancelListener implements DialogInterface.OnClickListener {
	final ConfigDialogListener dialogOwner;

	ConfigCancelListener(ConfigDialogListener dialogListener) {
		this.dialogOwner = dialogListener;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
	}
}
