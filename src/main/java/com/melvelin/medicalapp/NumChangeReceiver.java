/*
 * Receiver that keeps the main screen's badge text in step with the num count stored in
 * userInfoPrefs.
 */
package com.melvelin.medicalapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class NumChangeReceiver extends BroadcastReceiver
{
	NumChangeReceiver(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent)
	{
		if(intent.getAction().equals("numchange"))
		{
			if(this.activity.userInfoPrefs.getInt("num", 0) == 1)
			{
			  this.activity.findNotifyText.setVisibility(View.GONE);
			}else
			{
			  // Shows the count after this decrement, so num 3 shows 2; at exactly 1 the badge is
			  // hidden instead.
			  this.activity.findNotifyText.setText(this.activity.userInfoPrefs.getInt("num",0)-1+"");
			}
			// Stores num minus one, floored at zero so that a stored 0 stays 0.
			this.activity.userInfoPrefs.edit().putInt("num", Math.max(this.activity.userInfoPrefs.getInt("num", 0)-1, 0)).commit();
		}else if(intent.getAction().equals("NumClear")){
			// NumClear hides the badge without changing num.
			this.activity.findNotifyText.setVisibility(View.GONE);
		
		}
			
	}

	final MainActivity activity;
}
