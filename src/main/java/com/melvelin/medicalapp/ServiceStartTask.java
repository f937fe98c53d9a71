/*
 * Timer task that does not start the service itself; it posts a what-1 message to the activity's
 * handler, where ServiceStartHandler starts DialogService.
 */
package com.melvelin.medicalapp;

import android.os.Message;

import java.util.TimerTask;

final class ServiceStartTask extends TimerTask {
    final MainActivity activity;

    ServiceStartTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}
