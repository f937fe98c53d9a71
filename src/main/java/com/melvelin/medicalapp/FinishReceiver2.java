package com.melvelin.medicalapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver2 extends BroadcastReceiver {
    final RegisterActivity activity;

    FinishReceiver2(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
