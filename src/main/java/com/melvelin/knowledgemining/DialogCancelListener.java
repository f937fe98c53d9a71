/*
 * Dialog button handler that keeps a reference to the main activity but takes no action when
 * clicked.
 */
package com.melvelin.knowledgemining;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final KonwledgeMainActivity activity;
	DialogCancelListener(final KonwledgeMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}
