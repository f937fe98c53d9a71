/*
 * Starts the push message service whenever the alarm broadcast arrives, using the shared action
 * name limited to this app's package.
 */
package com.melvelin.pushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Alarmreceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(PushConstants.pushServiceAction).setPackage(context.getPackageName());
		context.startService(serviceIntent);

	}

}
