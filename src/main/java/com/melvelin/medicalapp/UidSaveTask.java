package com.melvelin.medicalapp;

import java.util.TimerTask;

final class UidSaveTask extends TimerTask
{
    final UserBindTask task;
    final String uid;

    UidSaveTask(UserBindTask aatask, String aauid)
    {
        super();
        task = aatask;
        uid = aauid;
    }

    public final void run()
    {
        SetUpActivity.insertActiveUser(task.activity, uid);
    }
}
