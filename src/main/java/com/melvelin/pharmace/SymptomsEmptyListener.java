/*
 * Dialog button handler for SymptomsOfSelfMainActivity with an empty body, so the click runs no
 * code of its own.
 */
package com.melvelin.pharmace;

import android.content.DialogInterface;

final class SymptomsEmptyListener implements android.content.DialogInterface.OnClickListener 
{
	final SymptomsOfSelfMainActivity activity;

	
	SymptomsEmptyListener(SymptomsOfSelfMainActivity activity)
	{
		this.activity = activity;
	}

	
	public final void onClick(DialogInterface dialog, int which)
	{
	}

}
