package com.melvelin.medicalapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver
{
	FinishReceiver(LoginNewActivity paramLoginNewActivity)
	{
		activity = paramLoginNewActivity;
	}

	public final void onReceive(Context context, Intent intent)
	{
		this.activity.finish();
	}
	
	
    final LoginNewActivity activity;
}
