/*
 * Turns an alarm broadcast carrying a DrugRemindInfo into a sounding, auto-cancelling
 * notification. Tapping the notification opens DrugRemindFirActivity.
 */
package com.melvelin.yongyaotixing;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvelin.gccss_33.R;

/**
 * 服药提醒闹钟到时，把提醒(成员、药品)显示为通知；点击打开提醒列表.
 */
public class DrugRemindAlarmreceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DrugRemindInfo info = (DrugRemindInfo) intent.getSerializableExtra("drugremind");
		// 0x04000000 is FLAG_IMMUTABLE.
		PendingIntent pi = PendingIntent.getActivity(context, 0,
				new Intent(context, DrugRemindFirActivity.class), 0x04000000);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.logo)
				.setContentTitle("服药提醒")
				.setContentText(info.userName + "：请服用" + info.drugName)
				.setTicker("服药提醒：" + info.drugName)
				.setDefaults(Notification.DEFAULT_ALL)
				.setAutoCancel(true)
				.setContentIntent(pi).build();
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is derived from the reminder's requestSeed, so a later alarm for the same
		// reminder replaces its earlier notification. Different reminders show side by side.
		nm.notify(info.requestSeed.hashCode(), notification);
	}
}
