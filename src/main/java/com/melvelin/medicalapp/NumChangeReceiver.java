package com.melvelin.medicalapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NumChangeReceiver extends BroadcastReceiver
{
	NumChangeReceiver(MainActivity paramMainActivity)
	{
		activity = paramMainActivity;
	}

	public final void onReceive(Context context, Intent intent)
	{
		if(intent.getAction().equals("numchange"))
		{
			if(this.activity.prefs.getInt("num", 0) == 1)
			{
			  this.activity.titleText.setVisibility(8);
			}else
			{
			  this.activity.titleText.setText(this.activity.prefs.getInt("num",0)-1+"");
			}
			this.activity.prefs.edit().putInt("num", this.activity.prefs.getInt("num", 0)-1).commit();
		}else if(intent.getAction().equals("NumClear")){
			this.activity.titleText.setVisibility(8);
		
		}
			
	}

	final MainActivity activity;
}
