/*
 * Tracks the row tapped in the repeat-interval list and shows that row's label in a toast.
 */
package com.melvelin.yongyaotixing;

import android.content.DialogInterface;
import android.widget.Toast;

final class DayChoiceListener implements
		android.content.DialogInterface.OnClickListener {
	final editDrugRemindActivity activity;

	DayChoiceListener(editDrugRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is zero-based, so row 0 (每天) gives 1 and row 6 gives 7.
		activity.selectedDay = which + 1;
		Toast.makeText(activity.context, activity.dayOptions[which],
				Toast.LENGTH_SHORT).show();
	}
}
