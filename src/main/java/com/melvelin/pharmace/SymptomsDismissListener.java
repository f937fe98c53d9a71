/*
 * Dialog button handler that only dismisses the dialog. The held activity is never used in the
 * click.
 */
package com.melvelin.pharmace;

import android.content.DialogInterface;

final class SymptomsDismissListener implements android.content.DialogInterface.OnClickListener {
	final SymptomsOfSelf activity;

	
	SymptomsDismissListener(SymptomsOfSelf activity)
	{
		this.activity = activity;
	}
	
	
	public final void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}
	
}
