/*
 * Dialog button handler that opens PayPageActivity for the menu item chosen in the main activity,
 * passing its menuName, menuPrice and menuId as the bookname, bookcost and menuid extras, which
 * must be set before the click.
 */
package com.melvelin.knowledgemining;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvelin.medicalapp.PayPageActivity;

final class PayPageClickListener implements DialogInterface.OnClickListener {
	final KonwledgeMainActivity activity;
	PayPageClickListener(final KonwledgeMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		Intent detailIntent = new Intent();
		detailIntent.setClass(activity, PayPageActivity.class);
		detailIntent.putExtra("bookname", activity.menuName);
		detailIntent.putExtra("bookcost", activity.menuPrice);
		detailIntent.putExtra("menuid", activity.menuId);
		activity.startActivity(detailIntent);
	}
}
