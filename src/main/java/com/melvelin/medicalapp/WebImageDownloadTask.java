/*
 * Downloads one image URL for the web image viewer, showing the activity's loading dialog while it
 * runs and updating its text with a percentage as bytes arrive. The bitmap is decoded only after
 * the whole body is buffered. onPostExecute shows it, or the logo when the download or decoding
 * failed, and dismisses the loading dialog, as onCancelled also does.
 */
package com.melvelin.medicalapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.melvelin.gccss_33.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class WebImageDownloadTask extends AsyncTask
{
    final ShowWebImageActivity activity;
    
    
    WebImageDownloadTask(ShowWebImageActivity activity){
        super();
        this.activity = activity;
    }
    
    private Bitmap downloadBitmap(String... path) {    

        Bitmap bitmap = null;
        try {
            URL url = new URL(path[0]);

            HttpURLConnection connection = null;


            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(0);
            connection.setDoInput(true);
            connection.connect();

            // total counts the bytes read so far; for example after 512 of 2048 bytes the text
            // becomes "25.0".
            int total = 0;
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            int br = 0;
            while ((br = is.read(buffer, 0, buffer.length)) != -1) {

                total += br;
                if (br > 0) {
                    float increase = (float) total / connection.getContentLength();
                    increase *= 100;
                    activity.loadingDialog.setProgressText(String.valueOf(increase));
                    
                }
                bos.write(buffer, 0, br);
                bos.flush();

            }

            byte[] res = bos.toByteArray();

            // decodeByteArray returns null for bytes it cannot decode, which onPostExecute handles
            // like a failed download.
            bitmap = BitmapFactory.decodeByteArray(res, 0, res.length);


            is.close();
        } catch (IOException e) {

            e.printStackTrace();
        }

        return bitmap;
    }

    protected final Object doInBackground(Object... params)
    {
         
        // Only the first string in params is used as the URL.
        return downloadBitmap((String[]) params);  
        
    }
    
    protected void onPreExecute() {  
        ShowWebImageActivity.showLoading(activity);  
    }  
    protected void onCancelled() {  
        activity.dismissLoading();  
        super.onCancelled();  
    }  
  
      
    protected final void onPostExecute(Object obj)
    {
        Bitmap bitmap = (Bitmap)obj;
        if(null!=bitmap){      
            activity.imageView.setBitmap(bitmap);
              
        }else{  
              
            activity.imageView.setBackgroundResource(R.drawable.logo);  
        }  
        activity.dismissLoading();  
    }

}
