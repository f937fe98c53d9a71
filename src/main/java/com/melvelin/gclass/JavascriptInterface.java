package com.melvelin.gclass;

import android.content.Context;
import android.content.Intent;

import com.melvelin.medicalapp.ShowWebImageActivity;

/** Registered on web views as "imagelistner": a tapped image opens full screen. */
public class JavascriptInterface {
	private final Context context;

	public JavascriptInterface(Context context) {
		this.context = context;
	}

	@android.webkit.JavascriptInterface
	public void openImage(String src) {
		Intent intent = new Intent(context, ShowWebImageActivity.class);
		intent.putExtra("image", src);
		// Needed because context need not be an Activity, and a non-Activity context can only
		// start one in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
