/*
 * Dialog button handler that starts PayPageActivity for the current menu of
 * SymptomsOfSelfMainActivity. When clicked, it copies menuName, menuPrice and menuId into the
 * bookname, bookcost and menuid extras. The dialog itself is not dismissed here.
 */
package com.melvelin.pharmace;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvelin.medicalapp.PayPageActivity;

final class SymptomsPayListener implements android.content.DialogInterface.OnClickListener 
{
	final SymptomsOfSelfMainActivity activity;
	
	
	SymptomsPayListener(SymptomsOfSelfMainActivity activity)
	{
		this.activity = activity;
	}

	
	public final void onClick(DialogInterface dialog, int which) 
	{
		Intent intent = new Intent();
		intent.setClass(activity, PayPageActivity.class);
		intent.putExtra("bookname", activity.menuName);
		intent.putExtra("bookcost", activity.menuPrice);
		intent.putExtra("menuid", activity.menuId);
		
		activity.startActivity(intent);
	}
}
