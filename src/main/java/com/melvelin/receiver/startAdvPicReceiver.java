/*
 * On each broadcast, creates a fresh CachedImageLoader and runs AdvertiseInfoTask, which reads
 * this loader through the receiver after fetching advert data.
 */
package com.melvelin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvelin.imagecache.CachedImageLoader;

import java.util.HashMap;

public class startAdvPicReceiver extends BroadcastReceiver {

	CachedImageLoader imageLoader;

	@Override
	public void onReceive(Context context, Intent intent) {
		imageLoader = new CachedImageLoader(context);
		new AdvertiseInfoTask(this, context)
				.execute(new HashMap[] {});
	}


}
