/*
 * Dialog button listener that opens the payment page, passing the main activity's menu name, price
 * and id as the bookname, bookcost and menuid extras.
 */
package com.melvelin.guidetodeduce;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvelin.medicalapp.PayPageActivity;

final class TuiDaoPayClickListener implements DialogInterface.OnClickListener
{
	final TuiDaoMainActivity activity;
	
	TuiDaoPayClickListener(final TuiDaoMainActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final DialogInterface dialogInterface, final int which) {
		final Intent intent = new Intent();
		// The extras are read from the activity at click time, so the current menu values are the
		// ones sent.
		intent.setClass(activity, PayPageActivity.class);
		intent.putExtra("bookname", activity.menuName);
		intent.putExtra("bookcost", activity.menuPrice);
		intent.putExtra("menuid", activity.menuId);
		activity.startActivity(intent);
	}
}
