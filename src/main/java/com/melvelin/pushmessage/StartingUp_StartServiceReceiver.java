/*
 * On the broadcast it receives, sends an explicit alarm broadcast to Alarmreceiver at once, then
 * schedules the same broadcast every hour, so the push service is started now and started again
 * each hour.
 */
package com.melvelin.pushmessage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class StartingUp_StartServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent alarmIntent = new Intent();
		alarmIntent.setComponent(new ComponentName(context.getPackageName(),
				"com.melvelin.pushmessage.Alarmreceiver"));
		alarmIntent.setAction(PushConstants.alarmAction);

		context.sendBroadcast(alarmIntent);

		// 包装需要广播的Intent
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				alarmIntent, 0);
		// The first trigger is the current elapsed time, so the alarm fires right away; 3600000 ms
		// is 60 × 60 × 1000, one hour, and the wakeup type wakes the device.
		long firstime = SystemClock.elapsedRealtime();
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// 每小时一个周期，不停的发送广播
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime,
				3600000L, pendingIntent);

	}

}
