/*
 * Broadcast receiver owned by LoginActivity: for the sockmessage action it shows the
 * messagecurrent extra as a long toast on that activity; other actions are ignored.
 */
package com.melvelin.medicalapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

final class LoginReceiver extends BroadcastReceiver {
	final LoginActivity activity;

	LoginReceiver(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("sockmessage")) {
			Bundle extras = intent.getExtras();
			Toast.makeText(this.activity, extras.getString("messagecurrent"), Toast.LENGTH_LONG).show();
		}
	}
}
