/*
 * Handler that, on a what-1 message such as the one ServiceStartTask posts, starts DialogService
 * and cancels the activity's timer, so the scheduled task stops firing.
 */
package com.melvelin.medicalapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.melvelin.receiver.DialogService;

final class ServiceStartHandler extends Handler {
    final MainActivity activity;

    ServiceStartHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Intent serviceIntent = new Intent(activity, DialogService.class);
                activity.startService(serviceIntent);
                // Cancelling after the first delivered message stops any further timer runs; other
                // what values are ignored.
                activity.timer.cancel();
                break;
            default:
                break;
        }
    }
}
