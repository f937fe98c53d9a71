/*
 * Collects the WaJue form on submit and opens BingLiWaJueNextActivity. It passes the selected sex,
 * marriage, age and nation values as extras, and the texts of the two edit fields as bs and zd.
 */
package com.melvelin.binglihui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class BingLiWaJueSubmitListener implements OnClickListener {

	final BingLiWaJueActivity activity;

	BingLiWaJueSubmitListener(BingLiWaJueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity,
				BingLiWaJueNextActivity.class);
		intent.putExtra("sex", activity.sex_spinner.getSelectedItem()
				.toString());
		intent.putExtra("marriage",
				activity.marriage_spinner.getSelectedItem().toString());
		// Read at submit time, so the age picked last is sent.
		if(activity.age_spinner.getSelectedItem().toString().equals("70岁以上"))
		{
			activity.age="70以上";
		}
		else {
			// Other labels are split on 岁 and the last piece is kept; split drops trailing empty
			// pieces, so "30岁" becomes "30".
			String[] ageParts=activity.age_spinner.getSelectedItem().toString().split("岁");
			activity.age=ageParts[ageParts.length -1];
		}
		// The normalised age is also stored back in activity.age.
		intent.putExtra("age", activity.age);
		intent.putExtra("nation",
				activity.nation_spinner.getSelectedItem().toString());
		intent.putExtra("bs", activity.historyEdit.getText().toString());
		intent.putExtra("zd", activity.diagnosisEdit.getText().toString());
		activity.startActivity(intent);
	}

}
