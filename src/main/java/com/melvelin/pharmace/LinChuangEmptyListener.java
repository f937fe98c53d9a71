/*
 * Dialog button handler with an empty body, so choosing that button runs no code of its own.
 */
package com.melvelin.pharmace;

import android.content.DialogInterface;

final class LinChuangEmptyListener implements android.content.DialogInterface.OnClickListener
{
	final LinChuangActivity activity;

	
	LinChuangEmptyListener(LinChuangActivity activity)
	{
		this.activity = activity;
	}

	
	public final void onClick(DialogInterface dialog, int which) 
	{				
	}

}
