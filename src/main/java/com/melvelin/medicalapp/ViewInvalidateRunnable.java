/*
 * Requests a redraw through postInvalidate, which may be called from any thread.
 */
package com.melvelin.medicalapp;

final class ViewInvalidateRunnable implements Runnable {
	
	final ZoomableImageView view;

	ViewInvalidateRunnable(ZoomableImageView imageView) {
		view = imageView;
	}

	public final void run() {
		view.postInvalidate();
	}
}
