/*
 * Receives the start date chosen in the date picker and formats it as year年month月day日. It stores
 * the text on whichever reminder object matches the activity's mode and shows it in the date
 * field.
 */
package com.melvelin.yongyaotixing;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final editDrugRemindActivity activity;

	DateSetListener(editDrugRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePicker months are zero-based, so one is added: a monthOfYear of 0 becomes 1月.
		String date = String.valueOf(year) + "年"
				+ String.valueOf(monthOfYear + 1) + "月"
				+ String.valueOf(dayOfMonth) + "日";

		if (activity.mode.equals("detail")) {
			activity.detailInfo.startDate = date;
		} else if (activity.mode.equals("add")) {
			// In add mode, the draft is created here if it does not exist yet.
			if (activity.newInfo == null) {
				activity.newInfo = new DrugRemindInfo();
			}
			activity.newInfo.startDate = date;
		}
		activity.dateText.setText(date);
	}
}
