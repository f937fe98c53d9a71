/*
 * Downloads one image off the UI thread and shows it on the settings activity's user head button;
 * the URL is the first string passed to execute.
 */
package com.melvelin.medicalapp;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.melvelin.gclass.AppHelper;

final class BitmapLoadTask extends AsyncTask
{
    final SetUpActivity activity;
    
    BitmapLoadTask(SetUpActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    protected final Object doInBackground(Object... params)
    {
        Bitmap imgbitmap = AppHelper.downloadBitmap(((String[]) params)[0]);
        
        return imgbitmap;
    }

    protected final void onPostExecute(Object obj)
    {
        Bitmap imgbitmap = (Bitmap)obj;
        super.onPostExecute(imgbitmap);
        // A failed download yields null, and the button then keeps whatever image it already had.
        if(imgbitmap!=null){
            activity.userHeadButton.setImageBitmap(imgbitmap);
        }
    }

}
