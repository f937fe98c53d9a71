/*
 * Dialog button handler that only dismisses the dialog. Its YaoPin activity reference is not used.
 */
package com.melvelin.pharmace;

import android.content.DialogInterface;

final class YaoPinDismissListener implements android.content.DialogInterface.OnClickListener 
{
	final YaoPinActivity activity;

	
	YaoPinDismissListener(YaoPinActivity activity)
	{
		this.activity = activity;
	}

	
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
	
}
