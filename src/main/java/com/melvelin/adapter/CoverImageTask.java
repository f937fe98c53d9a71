/*
 * Downloads one app logo through AppHelper off the UI thread and sets it as the given TextView's
 * background when done. Unlike BookImageTask, it keeps no url and checks no tag, so the bitmap
 * goes to the captured view without comparing what it shows. A null result leaves the view
 * unchanged.
 */
package com.melvelin.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.TextView;

import com.melvelin.gclass.AppHelper;

final class CoverImageTask extends AsyncTask {

    final FindListAdapter adapter;
    final TextView imageView;

    CoverImageTask(FindListAdapter adapter, TextView imageview) {
        super();
        this.adapter = adapter;
        imageView = imageview;
    }

    protected final Object doInBackground(Object object[]) {
        String url = ((String[]) object)[0];
        Bitmap bitmap = AppHelper.downloadBitmap(url);

        return bitmap;
    }

    protected final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            if (bitmap != null) {
                BitmapDrawable bitmapdrawable = new BitmapDrawable(null, bitmap);
                imageView.setBackgroundDrawable(bitmapdrawable);
            }
        }
    }

}
