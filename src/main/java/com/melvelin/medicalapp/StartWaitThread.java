/*
 * Background start-up sequence: copies the database, dismisses the progress dialog, waits two
 * seconds, then opens the guide on first launch or the home screen otherwise. The wait and
 * navigation run only after the copy succeeds.
 */
package com.melvelin.medicalapp;

import android.content.Context;

import java.io.IOException;

final class StartWaitThread extends Thread
{
    final StartActivity activity;
    
    StartWaitThread(StartActivity activity){
        super();
        this.activity = activity;
    }

    public final void run(){
        
        
        try
        {   
            StartActivity.copyDatabase(activity);
            
            activity.progressDialog.dismiss();
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
            // No usable database: the next start copies it again, and this one goes no further.
            activity.getSharedPreferences("resetDB0913", Context.MODE_PRIVATE).edit().putBoolean("resetDB0913", true).commit();
            activity.progressDialog.dismiss();
            activity.finish();
            return;
        }
        try
        {
            // A 2000 ms pause keeps the start screen visible; an interrupt skips navigation
            // entirely.
            Thread.sleep(2000L);
            if (activity.isFirstIn)
                StartActivity.goGuide(activity);
            else
                StartActivity.goHome(activity);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
