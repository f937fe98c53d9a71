/*
 * Broadcast receiver that finishes the login activity it wraps on any intent, ignoring action and
 * extras.
 */
package com.melvelin.medicalapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver
{
	FinishReceiver(LoginNewActivity activity)
	{
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent)
	{
		this.activity.finish();
	}
	
	
    final LoginNewActivity activity;
}
