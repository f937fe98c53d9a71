/*
 * Timer callback that passes a newly registered user id to the registration screen's afterRegister
 * when its delay elapses.
 */
package com.melvelin.medicalapp;

import java.util.TimerTask;

final class AutoLoginTask extends TimerTask {
    final RegisterTask owner;
    final String userId;

    AutoLoginTask(RegisterTask owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public final void run() {
        // Runs on the Timer's own thread, not on the UI thread.
        this.owner.activity.afterRegister(this.userId);
    }
}
