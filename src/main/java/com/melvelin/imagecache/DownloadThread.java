/*
 * Downloads one image on the loader's thread pool. CachedImageLoader submits it there as a
 * Runnable. On success it stores the bitmap in the loader's memory cache, saves it to disk at
 * localPath and posts it to the handler. A failed download sends nothing, so no callback fires.
 */
package com.melvelin.imagecache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melvelin.gclass.AppHelper;

final class DownloadThread extends Thread {

	final CachedImageLoader loader;
	final String url;
	final String localPath;
	final Handler handler;
	
	DownloadThread(CachedImageLoader loader, String url, String localPath,
			Handler handler) {
		super();
		this.loader = loader;
		this.url = url;
		this.localPath = localPath;
		this.handler = handler;
	}

	public final void run() {
		Log.i("aaaa", Thread.currentThread().getName() + " is running");
		Bitmap bmp = AppHelper.downloadBitmap(this.url);
		Message msg=new Message();
		if(bmp != null)
		{			
			// Cached in memory before the disk write, so a later lookup can find it even while the
			// file is still being written.
			loader.memoryCache.put(this.url, bmp);
			
			//保存到文件
			DiskCache.saveBitmap(localPath, bmp);
			// 111 must match the case in LoadHandler; any other value would be ignored there.
			msg.what=111;
			msg.obj=bmp;
			handler.sendMessage(msg);
		}
	}
}
