/*
 * Animates a pan of the view over 300 ms, reposting itself once per frame.
 */
package com.melvelin.medicalapp;

final class PanAnimationRunnable implements Runnable {
	
	final float durationMs;
	final float targetX;
	final float targetY;
	float lastX;
	float lastY;
	final long startTimeMs;
	final ZoomableImageView view;

	PanAnimationRunnable(ZoomableImageView imageView, long startTime, float targetTranslateX, float targetTranslateY) {
		view = imageView;
		durationMs = 300.0f;
	    startTimeMs = startTime;
	    targetX = targetTranslateX;
	    targetY = targetTranslateY;
	    lastX = 0.0f;
	    lastY = 0.0f;
	}

	public final void run() {
		// Elapsed time is clamped to 300 ms, so the last frame uses the full duration and stops
		// reposting. Each frame translates by the change in easeOut's value since the previous
		// frame, so the moves add up to easeOut's final value; at 400 ms elapsed, for example, the
		// clamp gives 300 and ends the animation.
		float withinDurationMs = Math.min(durationMs, System.currentTimeMillis() - startTimeMs);
	    float newX = ZoomableImageView.easeOut(withinDurationMs, targetX, durationMs);
	    float newY = ZoomableImageView.easeOut(withinDurationMs, targetY, durationMs);
	    view.translateBy(newX - lastX, newY - lastY);
	    view.centerBitmap();
	    lastX = newX;
	    lastY = newY;
	    if(withinDurationMs < durationMs){
	    	view.post(this);
	    }
	}
}
