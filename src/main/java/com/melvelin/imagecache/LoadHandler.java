/*
 * Carries a finished download back to the thread that asked for it. The no-argument Handler
 * constructor binds to the Looper of the creating thread, which is the caller of getBitmap. Only
 * messages with what 111 reach the callback. With a null callback the bitmap is dropped here but
 * stays in both caches.
 */
package com.melvelin.imagecache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * 处理下载后的消息，通知UI回调
 */
final class LoadHandler extends Handler {
	final CachedImageLoader loader;
	final ImageCallback callback;
	//发起加载时传入的ImageView
	final ImageView view;
	
	LoadHandler(CachedImageLoader loader, ImageCallback callback, ImageView view) {
		super();
		this.loader = loader;
		this.callback = callback;
		this.view = view;
	}
	
	public final void handleMessage(Message msg) {
		switch(msg.what){			
			case 111:
				if (callback != null) 
				{
					Bitmap bmp = (Bitmap) msg.obj;
					callback.onImageLoaded(view, bmp);
				}
				return;
			}
	}
};
