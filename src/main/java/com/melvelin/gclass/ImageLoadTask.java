/*
 * Downloads an image from the URL passed to execute and shows it in the ImageView given to the
 * constructor. doInBackground runs the GET on a worker thread and decodes at half size;
 * onPostExecute, on the UI thread, sets the bitmap only when one was decoded, so a failed load
 * leaves the view's current image.
 */
package com.melvelin.gclass;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageLoadTask extends AsyncTask {

    private ImageView imageView;//声明一个ImageView，用于将下载后的图片显示

    public ImageLoadTask(ImageView image) {//构造函数，使用全局作用域的ImageView赋值；
        imageView = image;
    }

    // 自定义方法，用于实现下载网络图片
    private static Bitmap downloadBitmap(String... params) {
        try {
            // 通过url“params[0] 向服务器发起一个请求
            URL url = new URL(params[0]);
            // 打开联接通道，以准备领取服务器返回的流文件。
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();
            // 设置连接超时
            urlConnection.setConnectTimeout(5000);
            // 设置请求方式
            urlConnection.setRequestMethod("GET");
            // 将网路返回的流文件给input
            InputStream input = urlConnection.getInputStream();
            byte[] data = null;
            // Only a 200 reply is read; other codes leave data null.
            if (urlConnection.getResponseCode() == 200) {
                data = readStream(input);
            }
            Log.e("data", data.toString());
            if (data != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Samples every second pixel in each direction: a 1000x800 image decodes to
                // 500x400, a quarter of the memory.
                options.inSampleSize = 2;
                return BitmapFactory.decodeByteArray(data, 0, data.length,
                        options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null covers a bad URL, network error, non-200 reply or undecodable bytes.
        return null;
    }

    private static byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }

        outStream.close();
        // The input stream is closed here too, so the caller cannot read it afterwards.
        inStream.close();
        return outStream.toByteArray();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Callers must pass a String[] with the URL first; a plain Object[] fails this cast.
        return downloadBitmap((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            try {
                imageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
