/*
 * Timer job from UserBindTask: when it fires, it passes the newly registered user id and the
 * task's activity to SetUpActivity.insertActiveUser.
 */
package com.melvelin.medicalapp;

import java.util.TimerTask;

final class UidSaveTask extends TimerTask
{
    final UserBindTask task;
    final String uid;

    UidSaveTask(UserBindTask task, String uid)
    {
        super();
        this.task = task;
        this.uid = uid;
    }

    public final void run()
    {
        SetUpActivity.insertActiveUser(task.activity, uid);
    }
}
