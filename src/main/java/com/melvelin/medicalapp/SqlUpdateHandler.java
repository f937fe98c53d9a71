/*
 * Turns messages from SqlDataDownloadThread into UI on the update screen: what 1 shows a toast and
 * closes the screen, while any other message adds arg1 bytes to the running progress and, once
 * that equals the total length in obj, shows a toast and closes.
 */
package com.melvelin.medicalapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SqlUpdateHandler extends Handler
{
    final SqlDataUpdate activity;

    SqlUpdateHandler(SqlDataUpdate activity)
    {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message msg)
    {
        // what 1: the update failed (SqlDataDownloadThread)
        if(msg.what == 1)
        {
            Toast.makeText(activity, "\u6570\u636E\u66F4\u65B0\u5931\u8D25", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        int size = (int)Long.parseLong(msg.obj.toString());
        int j = msg.arg1;
        activity.progressBar.setProgress(j);
        activity.progress += j;
        if(activity.progress == size)
        {
            Toast.makeText(activity, "\u6570\u636E\u66F4\u65B0\u5B8C\u6210", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
