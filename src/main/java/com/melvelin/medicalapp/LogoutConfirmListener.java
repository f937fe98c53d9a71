/*
 * Positive-button handler of the logout dialog: it clears the stored user info and share counts,
 * refreshes the app's pay menus, removes linked accounts, broadcasts a "change" intent and
 * switches the settings screen to its logged-out state before dismissing the dialog.
 */
package com.melvelin.medicalapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class LogoutConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final SetUpClickListener owner;

    LogoutConfirmListener(SetUpClickListener owner)
    {
        super();
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        // Reassigned so that later reads of activity.prefs use the same userInfo file that is
        // cleared here.
        owner.activity.prefs = owner.activity.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        owner.activity.prefs.edit().clear().commit();
        owner.activity.app.refreshPayMenu(true);
        SetUpActivity.removeAllAccounts(owner.activity);
        owner.activity.getSharedPreferences("shareCount", Context.MODE_PRIVATE).edit().clear().commit();
        // Any receiver registered for the "change" action is told that the login state changed.
        Intent intent = new Intent("change");
        owner.activity.sendBroadcast(intent);
        SetUpActivity.showLoggedOut(owner.activity);
        dialogInterface.dismiss();
    }
}
