/*
 * Holds a view and a bitmap so ZoomableImageView.setBitmap can run later as a queued Runnable.
 */
package com.melvelin.medicalapp;

import android.graphics.Bitmap;

final class BitmapSetRunnable implements Runnable {
	
	final ZoomableImageView view;
	final Bitmap bitmap;

	BitmapSetRunnable(ZoomableImageView imageView, Bitmap bmp) {
		view = imageView;
		bitmap = bmp;
	}

	public final void run() {
		view.setBitmap(bitmap);
	}
}
