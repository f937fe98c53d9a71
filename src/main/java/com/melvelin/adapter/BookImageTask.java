/*
 * Loads one row picture for BookListAdapter. doInBackground downloads the bitmap off the UI thread
 * through AppHelper. onPostExecute then sets it as the captured TextView's background on the UI
 * thread. The url kept in a field links the two steps, because the result is applied only while
 * the view's tag still equals it.
 */
package com.melvelin.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.TextView;

import com.melvelin.gclass.AppHelper;

final class BookImageTask extends AsyncTask {

    final BookListAdapter adapter;
    final TextView imageView;
    String url;

    BookImageTask(BookListAdapter adapter, TextView imageview) {
        super();
        this.adapter = adapter;
        imageView = imageview;
    }

    protected final Object doInBackground(Object aobj[]) {
        // The task must be executed with a String array, and only its first entry is read.
        url = ((String[]) aobj)[0];
        return AppHelper.downloadBitmap(url);
    }

    protected final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        super.onPostExecute(bitmap);
        // A failed download leaves the view's background unchanged, and so does one for a url
        // the recycled row no longer shows.
        if (bitmap != null) {
            if (url.equals(imageView.getTag())) {
                BitmapDrawable bitmapdrawable = new BitmapDrawable(null, bitmap);
                imageView.setBackgroundDrawable(bitmapdrawable);
            }
        }
    }
}
