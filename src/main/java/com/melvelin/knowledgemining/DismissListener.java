/*
 * Dialog button handler that does nothing but dismiss the dialog it is attached to, leaving the
 * fragment's state as it was.
 */
package com.melvelin.knowledgemining;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	final KnowledgeFirFragment fragment;
	
	DismissListener(KnowledgeFirFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
