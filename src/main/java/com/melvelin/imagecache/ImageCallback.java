/*
 * Called by LoadHandler with the requesting view once its bitmap has downloaded.
 */
package com.melvelin.imagecache;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageCallback {
	// 图片加载完成后回调
	void onImageLoaded(ImageView imageView, Bitmap bitmap);
}
