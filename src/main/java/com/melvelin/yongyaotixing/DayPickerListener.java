/*
 * Handles both buttons of the repeat-interval dialog. Only the positive button commits
 * selectedDay, so cancelling leaves the reminder and the labels unchanged.
 */
package com.melvelin.yongyaotixing;

import android.content.DialogInterface;

final class DayPickerListener implements
		android.content.DialogInterface.OnClickListener {
	final editDrugRemindActivity activity;

	DayPickerListener(editDrugRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// The interval is stored as a string day count: selectedDay 3 becomes "3", and
			// scheduleAlarms turns that into a three-day repeat.
			String day = String.valueOf(activity.selectedDay);
			if (activity.mode.equals("add")) {
				if (activity.newInfo == null) {
					activity.newInfo = new DrugRemindInfo();
				}
				activity.newInfo.intervalDays = day;
			} else if (activity.mode.equals("detail")) {
				activity.detailInfo.intervalDays = day;
			}
			// dayOptions is indexed from zero, so selectedDay 3 shows 每3天 in both labels.
			activity.dayLabel.setText(activity.dayOptions[activity.selectedDay - 1]);
			activity.dayText.setText(activity.dayOptions[activity.selectedDay - 1]);
			break;
		}
	}
}
