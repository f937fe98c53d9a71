/*
 * Confirm button handler that dismisses the dialog and opens PayPageActivity. It passes the book
 * name captured in the constructor along with the activity's current bookCost and menuId as
 * extras.
 */
package com.melvelin.pharmace;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvelin.medicalapp.PayPageActivity;

final class YaoPinBuyConfirmListener implements android.content.DialogInterface.OnClickListener
{
	final YaoPinActivity activity;
	final String bookName;

	
	YaoPinBuyConfirmListener(YaoPinActivity activity, String bookName)
	{
		this.activity = activity;
		this.bookName = bookName;
	}

	
	public final void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
		Intent intent = new Intent(activity, PayPageActivity.class);
		intent.putExtra("bookname", bookName);
		intent.putExtra("bookcost", activity.bookCost);
		intent.putExtra("menuid", activity.menuId);
		
		activity.startActivity(intent);
	}
	
}
