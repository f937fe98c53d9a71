/*
 * Button handler for the clear-records prompt that just dismisses the dialog, leaving the records
 * untouched.
 */
package com.melvelin.knowledgemining;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {

	final ClearClickListener parent;
	
	CancelListener(ClearClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
