/*
 * Turns taps, drags and flings on a ZoomableImageView into zoom and pan calls. A double tap
 * toggles between the minimum scale and three times it, and single-finger drags pan only when
 * zoomed in. Fast flings start the view's fling, and single taps go to the view's listener.
 * Gestures with several pointers, or made during a pinch, are left to the scale detector.
 */
package com.melvelin.medicalapp;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final ZoomableImageView view;

	private ImageGestureListener(ZoomableImageView imageView) {
		view = imageView;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		// Example: with a minimum scale of 0.5, a double tap at 0.5 animates to 1.5 around the tap
		// point, and a second double tap zooms back to 0.5, centered.
		if(view.getScale() > view.getMinScale()){
			view.zoomToCenter(view.getMinScale());
	    }else{
	    	view.animateZoomTo(view.getMinScale() * 3.0f, e.getX(), e.getY());
	    }
	    return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean shouldFling = ((e1 == null || e1.getPointerCount() <= 1)
				&& (e2 == null || e2.getPointerCount() <= 1)
				&& !view.scaleDetector.isInProgress());
		
		if (shouldFling) {
			try {
				float deltaX = e2.getX() - e1.getX();
				float deltaY = e2.getY() - e1.getY();
				float absVelocityX = Math.abs(velocityX);
				float absVelocityY = Math.abs(velocityY);
				// Only speeds above 800 on either axis start a fling, which travels half the
				// finger's displacement.
				if(absVelocityX > 800.0f || absVelocityY > 800.0f){
					view.startFling(deltaX / 2.0f, deltaY / 2.0f);
					view.invalidate();
				}
			} catch(NullPointerException e) {
			}
		}
	    return shouldFling && super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
	    boolean canHandle = true;
	    if((e1 != null && e1.getPointerCount() > 1) || (e2 != null && e2.getPointerCount() > 1)){
	    	canHandle = false;
	    }else if(view.scaleDetector != null && view.scaleDetector.isInProgress()){
	    	canHandle = false;
	    }else if(view.getScale() > view.getMinScale()){
	    	view.removeCallbacks(view.flingTask);
	    	view.translateBy(-distanceX, -distanceY);
	    	view.centerBitmap();
	    }
	    return canHandle;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		boolean handled = false;
	    // With a listener set, the tap is passed to it and false is returned.
	    if(view.listener != null){
	    	view.listener.onSingleTap();
	    }else{
	    	handled = super.onSingleTapConfirmed(e);
	    }
	    return handled;
	}
	
	 /**
	  * Package-visible route to the private constructor; the byte argument is ignored.
	  */
	 @SuppressWarnings("synthetic-access")
	 ImageGestureListener(ZoomableImageView imageView, byte byte0){
		 this(imageView);
	}
}
