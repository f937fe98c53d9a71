/*
 * Confirm button of the delete dialog. It removes the reminder's database row by its key, then
 * returns result 9 and closes the activity; on failure it only shows a toast, and the screen stays
 * open.
 */
package com.melvelin.yongyaotixing;

import android.content.DialogInterface;
import android.widget.Toast;

final class DeleteConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final editDrugRemindActivity activity;

	DeleteConfirmListener(editDrugRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The delete button is made visible only after 编辑, which has already cancelled this
		// reminder's alarms.
		if (activity.detailInfo != null) {
			if (activity.store.deleteReminder(activity.detailInfo.reminderKey)) {
				activity.setResult(9);
				activity.finish();
			} else {
				Toast.makeText(activity.context, "删除失败！", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
