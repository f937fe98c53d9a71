package com.melvelin.receiver;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.view.WindowManager;

/**
 * Shows the "rate this app" prompt over any screen; RateDialogClickListener opens the market.
 */
public class DialogService extends Service {
	public SharedPreferences preferences;

	@Override
	public IBinder onBind(Intent intent) {
		// Used as a started service. Returning null refuses any binding.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// A Service has no activity window, so the dialog needs an overlay window type set before
		// show().
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("评分")
				.setMessage("喜欢这个应用吗？去给它评个分吧！")
				.setPositiveButton("去评分", new RateDialogClickListener(this))
				.setNegativeButton("以后再说", null).create();
		// 2038 is TYPE_APPLICATION_OVERLAY, the overlay type allowed from API 26 on
		dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26 ? 2038 : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}
}
