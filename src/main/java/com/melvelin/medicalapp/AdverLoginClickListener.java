/*
 * Handles the advertisement's action button: a user without an id is sent to login, and anyone
 * else shares and then closes the screen.
 */
package com.melvelin.medicalapp;

import android.content.Intent;
import android.view.View;

import com.melvelin.gclass.AppHelper;

final class AdverLoginClickListener implements View.OnClickListener{
	
	final AdverPictureActivity activity;

	AdverLoginClickListener(AdverPictureActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View arg0) {
		// An empty user id means not logged in; the login screen gets "返回" as its "textName"
		// extra, and this screen stays open.
		if (activity.app.getUserId().equals("")) {
			 Intent intent = new Intent();
			 intent.setClass(activity, LoginNewActivity.class);
			 intent.putExtra("textName", "返回");
			 activity.startActivity(intent);
		 } else {
			 AppHelper.share(activity);
			 activity.finish();
		 }
	}
}
