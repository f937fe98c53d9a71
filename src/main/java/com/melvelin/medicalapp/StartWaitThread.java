package com.melvelin.medicalapp;

import java.io.IOException;

final class StartWaitThread extends Thread
{
    final StartActivity activity;
    
    StartWaitThread(StartActivity aaactivity){
        super();
        activity = aaactivity;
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
        }
        try
        {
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
