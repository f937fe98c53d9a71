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
            StartActivity.access$3900(activity);
            
            activity.progressDialog.dismiss();
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
        try
        {
            Thread.sleep(2000L);
            StartActivity.access$4100(activity);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
