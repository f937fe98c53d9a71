/*
 * Handles the start screen's timing messages: 1002 opens the start advertisement screen with the
 * activity's advInfo and finishes the start screen, 1001 goes to the guide, and 1000 goes home
 * only while launchFlag is still true.
 */
package com.melvelin.medicalapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class StartHandler extends Handler
{
    final StartActivity activity;
    
    StartHandler(StartActivity activity){
        super();
        this.activity = activity;
    }
    
    public final void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 1002:
            // Clearing launchFlag first stops a later 1000 message from also opening the home
            // screen.
            activity.launchFlag = false;
            Intent intent = new Intent(activity, startAdvPicActivity.class);
            intent.putExtra("startAdvertiseInfo", activity.advInfo);
            activity.startActivity(intent);
            activity.finish();
            break;
        
        case 1001:
            StartActivity.goGuide(activity);
            break;
        
        case 1000:
            if(activity.launchFlag)
                StartActivity.goHome(activity);
            break;

        default:
            break;
        }
        super.handleMessage(msg);
    }
}
