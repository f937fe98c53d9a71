/*
 * Broadcast receiver that closes the registration screen whenever a broadcast it is registered for
 * arrives, ignoring the intent's contents.
 */
package com.melvelin.medicalapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RegisterFinishReceiver extends BroadcastReceiver {
    final RegisterActivity activity;

    RegisterFinishReceiver(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
