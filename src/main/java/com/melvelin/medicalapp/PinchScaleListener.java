/*
 * Applies pinch zoom to a ZoomableImageView around the pinch's focus point.
 */
package com.melvelin.medicalapp;

import android.view.ScaleGestureDetector;

final class PinchScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final ZoomableImageView view;

	PinchScaleListener(ZoomableImageView imageView) {
		view = imageView;
	}

	public final boolean onScale(ScaleGestureDetector detector) {
		if(detector!=null && detector.isInProgress()) {
			try {
				float scale = detector.getScaleFactor() * view.getScale();
				// The new scale is the scale factor times the current scale, kept between 1.0 and
				// getMaxScale. Example: a current scale of 2.0 and a factor of 0.4 give 0.8, which
				// is raised to 1.0.
				scale = Math.max(scale, 1.0f);
				scale = Math.min(view.getMaxScale(), scale);
				view.zoomAt(scale, detector.getFocusX(), detector.getFocusY());
				view.invalidate();
				return true;
			} catch(IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
