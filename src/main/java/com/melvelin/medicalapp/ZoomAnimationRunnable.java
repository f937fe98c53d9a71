/*
 * Animates a zoom around a fixed focus point over 200 ms, reposting itself until the time is up.
 */
package com.melvelin.medicalapp;

final class ZoomAnimationRunnable implements Runnable {
	final float durationMs;
	final float focusX;
	final float focusY;
	final long startTimeMs;
	final ZoomableImageView view;
	final float startScale;
	final float scaleDelta;

	ZoomAnimationRunnable(ZoomableImageView imageView, long startTime, float startScale, float scaleDelta, float focusX, float focusY) {
		view = imageView;
		durationMs = 200.0f;
		startTimeMs = startTime;
	    this.startScale = startScale;
	    this.scaleDelta = scaleDelta;
	    this.focusX = focusX;
	    this.focusY = focusY;
	}

	public final void run() {
		float withinDurationMs = Math.min(durationMs, System.currentTimeMillis() - startTimeMs);
	    // The scale grows linearly, by scaleDelta per millisecond. Example: startScale 1.0 and
	    // scaleDelta 0.01 give 2.0 at 100 ms and 3.0 at the clamped 200 ms.
	    float targetScale = startScale + scaleDelta * withinDurationMs;
	    view.zoomAt(targetScale, focusX, focusY);
	    if(withinDurationMs < durationMs){
	    	view.post(this);
	    }
	}
}
