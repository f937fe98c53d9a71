/*
 * Marks the rating prompt as answered by writing "1" to "timer" in the "dialog" preferences, then
 * opens the market details page built from the service's package name.
 */
package com.melvelin.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melvelin.receiver.DialogService;

final class ServiceRateDialogClickListener implements DialogInterface.OnClickListener {

    final DialogService service;

    ServiceRateDialogClickListener(DialogService service) {
        this.service = service;
    }

    public final void onClick(DialogInterface dialoginterface, int arg1) {
        service.preferences = service.getSharedPreferences("dialog", Context.MODE_PRIVATE);
        service.preferences.edit().putString("timer", "1").commit();
        String s = (new StringBuilder("market://details?id=")).append(service.getPackageName()).toString();
        Uri uri = Uri.parse(s);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // needed when starting an activity from a Service
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }
}
