/*
 * Copies the enabled toggle onto the reminder being edited as "1" or "0". scheduleAlarms and
 * cancelAlarms test for exactly that string before they touch any alarms.
 */
package com.melvelin.yongyaotixing;

import android.widget.CompoundButton;

final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
	final editDrugRemindActivity activity;

	ToggleCheckListener(editDrugRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// setChecked fires the listener only when the state changes, and here the state already
		// matches, so this call does not recurse.
		activity.enabledToggle.setChecked(isChecked);
		if (activity.mode.equals("detail")) {
			if (isChecked) {
				activity.detailInfo.enabled = "1";
			} else {
				activity.detailInfo.enabled = "0";
			}
		} else if (activity.mode.equals("add")) {
			// In add mode, the draft is created here if it does not exist yet, as the other
			// listeners also do.
			if (activity.newInfo == null) {
				activity.newInfo = new DrugRemindInfo();
			}
			if (isChecked) {
				activity.newInfo.enabled = "1";
			} else {
				activity.newInfo.enabled = "0";
			}
		}
	}
}
