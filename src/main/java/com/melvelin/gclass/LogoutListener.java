package com.melvelin.gclass;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;

final class LogoutListener implements DialogInterface.OnClickListener {

    final MyApplication app;

    LogoutListener(MyApplication app) {
        this.app = app;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final String logoutStr = "Logout," + app.hostName;
        // The socket is written on its own thread, as Android refuses network use on the UI
        // thread; the click waits for it, so the server has the logout before the app exits.
        Thread sender = new Thread() {
            public void run() {
                try {
                    try {
                        // If the write fails, the close in finally still runs; a second close is harmless.
                        app.getOutputStream().writeBytes(logoutStr);
                        app.getSocket().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } finally {
                    try {
                        app.getSocket().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        sender.start();
        try {
            sender.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        List<Activity> activities = MyApplication.getInstance().activities;
        for (Activity activity : activities) {
            activity.finish();
        }
        new LocalDataCleaner();
        LocalDataCleaner.clearUserData(app.getApplicationContext());
        LocalDataCleaner.clearAppData(app.getApplicationContext());
        app.exitToHome();
    }
}
