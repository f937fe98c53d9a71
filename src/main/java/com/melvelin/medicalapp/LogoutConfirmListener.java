package com.melvelin.medicalapp;

import android.content.DialogInterface;
import android.content.Intent;

final class LogoutConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final SetUpClickListener owner;

    LogoutConfirmListener(SetUpClickListener aasetupclicklistener)
    {
        super();
        owner = aasetupclicklistener;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        owner.activity.preferences = owner.activity.getSharedPreferences("userInfo",
                0);
        owner.activity.preferences.edit().clear().commit();
        owner.activity.app.setLoggedOut(true);
        SetUpActivity.access$4000(owner.activity);
        owner.activity.getSharedPreferences("shareCount", 0).edit().clear().commit();
        Intent intent = new Intent("change");
        owner.activity.sendBroadcast(intent);
        SetUpActivity.access$4100(owner.activity);
        dialogInterface.dismiss();
    }
}
