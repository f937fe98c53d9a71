/*
 * Rating dialog button handler that records the click under "timer" in the "dialog" preferences
 * and opens the store page for this app's package name.
 */
package com.melvelin.receiver;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class RateDialogClickListener implements DialogInterface.OnClickListener {

    final DialogService service;

    RateDialogClickListener(DialogService service) {
        this.service = service;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        service.preferences = service.getSharedPreferences("dialog", Context.MODE_PRIVATE);
        // commit() saves synchronously before the activity starts, so the flag is stored even if
        // no app can handle the market URI and startActivity throws.
        service.preferences.edit().putString("timer", "1").commit();
        Uri uri = Uri.parse((new StringBuilder("market://details?id=")).append(service.getPackageName()).toString());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // A Service needs FLAG_ACTIVITY_NEW_TASK in order to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }
}
