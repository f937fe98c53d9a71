/*
 * Callback passed to the cached image loader by AdvertiseInfoTask; its handler leaves both the
 * view and the bitmap untouched.
 */
package com.melvelin.receiver;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.melvelin.imagecache.ImageCallback;

final class AdvertiseImageCallback implements ImageCallback {
    final AdvertiseInfoTask task;

    AdvertiseImageCallback(AdvertiseInfoTask task) {
        this.task = task;
    }

    public final void onImageLoaded(ImageView imageView, Bitmap bitmap) {
    }
}
