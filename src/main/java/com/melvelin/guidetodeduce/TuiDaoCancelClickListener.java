/*
 * Dialog button listener that keeps the main activity it was built with and takes no action when
 * its button is clicked.
 */
package com.melvelin.guidetodeduce;

import android.content.DialogInterface;

final class TuiDaoCancelClickListener implements DialogInterface.OnClickListener
{
	final TuiDaoMainActivity activity;
	
	TuiDaoCancelClickListener(final TuiDaoMainActivity activity) {
		this.activity= activity;
	}
	
	public final void onClick(final DialogInterface dialogInterface, final int which) {
	}
}
