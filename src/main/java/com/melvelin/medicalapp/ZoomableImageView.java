/*
 * Custom view that draws one bitmap through a chain of matrices and supports pinch zoom, gestures,
 * flings and animated zoom. baseMatrix fits the bitmap into the view and suppMatrix holds the
 * user's zoom and pan. Their product is built in the reused drawMatrix and copied into
 * displayMatrix, which onDraw uses. setDisplayMatrix requests a redraw only when the result
 * changes. setBitmap waits until the view has a width, and onLayout runs that deferred work and
 * refits the base matrix on each layout.
 */
package com.melvelin.medicalapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

@SuppressLint("NewApi")
public class ZoomableImageView extends View {
	/**
	 * The fit of the bitmap into the view, rebuilt from the view size by fitBitmapToView.
	 */
	private Matrix baseMatrix = new Matrix();	
	/**
	 * The user's zoom and pan, applied after baseMatrix; getScale reads its x scale.
	 */
	private Matrix suppMatrix = new Matrix();	
	/**
	 * Scratch matrix reused by getCombinedMatrix, so each call overwrites the matrix the previous
	 * call returned.
	 */
	private Matrix drawMatrix = new Matrix();	
	/**
	 * The matrix onDraw uses; it becomes identity when setDisplayMatrix receives null or an
	 * identity matrix.
	 */
	private Matrix displayMatrix = new Matrix();
	
	private float[] matrixValues = new float[9];
	/**
	 * These are -1 until the first onLayout; getMinScale divides them by the bitmap's size.
	 */
	private int viewWidth = -1;
	private int viewHeight = -1;
	/**
	 * Holds a setBitmap call made before layout; onLayout runs it and clears it.
	 */
	private Runnable pendingBitmapTask = null;
	/**
	 * The zoom cap used by zoomAt, set to three times the minimum scale in setBitmap.
	 */
	private float maxScale;

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		paint = new Paint();
		paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        redrawTask = new ViewInvalidateRunnable(this);
		
		scaleDetector = new ScaleGestureDetector(context,new PinchScaleListener(this));
		gestureDetector = new GestureDetector(context, new ImageGestureListener(this, (byte) 0));
		
		// Starts with a hardware layer on API 11 and up; setBitmap may switch to software for tall
		// bitmaps.
		if (Build.VERSION.SDK_INT >= 11) setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}
	public final void setBitmap(Bitmap bitmap) {
	    int w = getWidth();		
	    // Bitmaps taller than 1800 pixels switch the view to a software layer, which also sends
	    // onDraw down the throttled path.
	    if (Build.VERSION.SDK_INT >= 11 && bitmap != null && bitmap.getHeight() > 1800)
	        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	    
	    // not laid out yet: apply the bitmap once onLayout runs
	    if (w <= 0) {
	        // A second call before layout replaces the earlier pending task.
	        pendingBitmapTask = new BitmapSetRunnable(this, bitmap);
	        
	    } else {
	        if (bitmap != null) {
	            fitBitmapToView(bitmap, baseMatrix);
	            this.bitmap = bitmap;
	        } else {
	            baseMatrix.reset();
	            this.bitmap = bitmap;
	        }
	        // A new bitmap starts with no user zoom or pan.
	        suppMatrix.reset();
	        // The display matrix and maxScale must reflect the new bitmap before zoomToCenter,
	        // which clamps against maxScale and divides by the scale of the just-reset suppMatrix.
	        setDisplayMatrix(getCombinedMatrix());
	        maxScale = getMaxScale();
	        zoomToCenter(getMinScale());
	    }
	}

	@Override protected void onLayout(boolean b, int i, int j, int k, int l) {
	    super.onLayout(b, i, j, k, l);
	    // The size comes from the layout bounds, so left 0 and right 1080 give width 1080. It is
	    // recorded before the pending task runs, so that task sees a laid-out view.
	    viewWidth = k - i;
	    viewHeight = l - j;
	    
	    Runnable task = pendingBitmapTask;
	    if (task != null) {
	        // The task is cleared before it runs so that it cannot run twice.
	        pendingBitmapTask = null;
	        task.run();
	    }
	    
	    // The base is refitted on every layout, and suppMatrix's zoom and pan are kept as they
	    // were.
	    if (bitmap != null) {
	        fitBitmapToView(bitmap, baseMatrix);
	        setDisplayMatrix(getCombinedMatrix());
	    }
	}

	// Scales the bitmap down (never up) to fit the view and centres it.
	private void fitBitmapToView(Bitmap bitmap, Matrix matrix) {
	    float w = getWidth();
	    float h = getHeight();
	    matrix.reset();
	    // A 2000 by 1000 bitmap in a 1000 by 1000 view gives ratios 0.5 and 1, so the scale is
	    // 0.5. The resulting 1000 by 500 image is shifted 250 down.
	    float scale = Math.min(w/bitmap.getWidth(), 1);
	    float scale2 = Math.min(h/bitmap.getHeight(), 1);
	    scale = Math.min(scale, scale2);
	    matrix.setScale(scale, scale);
	    matrix.postTranslate((w - bitmap.getWidth()*scale)/2, (h - bitmap.getHeight()*scale)/2);
	}

	public final float getMinScale() {
	    // Takes the view-to-bitmap ratio on the tighter axis, never below 1. A 540 by 960 bitmap
	    // in a 1080 by 1920 view gives min(2, 2) = 2. Before layout the -1 sizes give a negative
	    // ratio, so the result is 1.
	    return bitmap != null? Math.max(Math.min((float)viewWidth / bitmap.getWidth(), (float)viewHeight / bitmap.getHeight()), 1) : 1;
	}

	protected final float getMaxScale() {
	    // Three times getMinScale, so 6 in the example above; 1 without a bitmap.
	    return bitmap != null? getMinScale() * 3 : 1;
	}

	private Bitmap bitmap;

	@Override
	protected void onDraw(Canvas canvas)
	{
	    if (bitmap != null && !bitmap.isRecycled()){
	        // A hardware layer draws with no paint on every frame; other layer types take the
	        // throttled path.
	        if (Build.VERSION.SDK_INT >= 11 && getLayerType() == View.LAYER_TYPE_HARDWARE)
	            canvas.drawBitmap(bitmap, displayMatrix, null);
	        else
	            // filtered drawing at most every 250 ms, unfiltered in between
	            if (System.currentTimeMillis() - lastDrawTime > 250) {
	                canvas.drawBitmap(bitmap, displayMatrix, paint);
	                lastDrawTime = System.currentTimeMillis();
	            } else {
	                canvas.drawBitmap(bitmap, displayMatrix, null);
	                // Removing the task before posting keeps only one redrawTask pending, 250 ms
	                // after the latest unfiltered frame.
	                removeCallbacks(redrawTask);
	                postDelayed(redrawTask, 250);
	            }	        
	    }
	}

	private void setDisplayMatrix(Matrix matrix) {
	    // An identity matrix becomes null, and Matrix.set(null) resets to identity, so both mean
	    // no transform.
	    if (matrix != null && matrix.isIdentity())
	        matrix = null;
	    
	    // Invalidates only when the stored matrix actually changes, so repeated equal calls cause
	    // no redraw.
	    if (matrix == null && !displayMatrix.isIdentity() ||
	            matrix != null && !displayMatrix.equals(matrix)) {
	        displayMatrix.set(matrix);
	        invalidate();
	    }
	}

	private Matrix getCombinedMatrix() {
	    // The base is applied first, then the user's transform after it in screen space.
	    drawMatrix.set(baseMatrix);
	    drawMatrix.postConcat(suppMatrix);
	    return drawMatrix;
	}

	// Cubic ease-out from 0 towards change as time approaches duration.
	static float easeOut(float time, float change, float duration) {
	    // At time 0, t is -1 and the result is 0. At half the duration, t is -0.5, giving 0.875 of
	    // change. At the full duration the result is the whole change.
	    float t = time / duration - 1;
	    return (t * (t * t) + 1) * change;
	}

	// Centres the image when smaller than the view, otherwise pins it to the edges.
	protected final void centerBitmap() {
	    if (bitmap != null) {
	        Matrix m 		 = getCombinedMatrix();
	        float points[] 	 = {0f, 0f};
	        float points2[]  = {bitmap.getWidth(), bitmap.getHeight()};
	        m.mapPoints(points);
	        m.mapPoints(points2);
	        float deltaX = 0;
	        float deltaY = 0;
	        float h = points2[1] - points[1];
	        float w = points2[0] - points[0]; 
	        int height = getHeight();
	        // Height 500 in a 1000-pixel view with its top at 100 gives deltaY = 250 - 100 = 150.
	        if (h < height) {
	            deltaY = (height - h)/2 - points[1];
	        } else if (points[1] > 0) deltaY = -points[1];
	        else if (points2[1] < height) deltaY = getHeight() - points2[1];
	        
	        int width = getWidth();
	        // The horizontal rule mirrors the vertical one.
	        if (w < width) {
	            deltaX = (width - w)/2 - points[0];
	        } else if (points[0] > 0) deltaX = -points[0];
	        else if (points2[0] < width) deltaX = width - points2[0];
	        
	        // The correction is added to suppMatrix, so it carries into later zooms and pans.
	        translateBy(deltaX, deltaY);
	        setDisplayMatrix(getCombinedMatrix());
	    }
	}

	protected final void translateBy(float mx, float my) {
	    suppMatrix.postTranslate(mx, my);
	}

	protected final void zoomAt(float z, float x, float y) {
	    // z is an absolute scale capped at maxScale.
	    if (z > maxScale) z = maxScale;
	    // The target is converted to a factor relative to suppMatrix's current x scale. With a
	    // current scale of 2 and a target of 3, it post-scales by 1.5 about (x, y).
	    float s = z/getScale();
	    suppMatrix.postScale(s, s, x, y);
	    setDisplayMatrix(getCombinedMatrix());
	    // centerBitmap runs after the zoom to close any edge gaps the zoom opened.
	    centerBitmap();
	}

	public final void zoomToCenter(float scale) {
	    zoomAt(scale, getWidth()/2.0F, getHeight()/2.0F);
	}
	
	Runnable flingTask = null;
	private GestureDetector gestureDetector;
	ScaleGestureDetector scaleDetector;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	    if (bitmap != null) {
	        scaleDetector.onTouchEvent(ev);
	        // The gesture detector is fed only while no pinch is in progress.
	        if (!scaleDetector.isInProgress()) gestureDetector.onTouchEvent(ev);
	    }
	    // Touches are always consumed, even without a bitmap.
	    return true;
	}

	protected final void startFling(float dx, float dy) {
	    long now = System.currentTimeMillis();
	    // The fling runnable is kept in flingTask and posted to the UI thread with its start time.
	    flingTask = new PanAnimationRunnable(this, now, dx, dy);
	    post(flingTask);
	}

	protected final void animateZoomTo(float scale, float x, float y) {
	    // Passes the gap to the target divided by 200 to ZoomAnimationRunnable, so going from 1 to
	    // 3 gives 0.01.
	    float endScale = (scale - getScale())/200;
	    float scale1 = getScale();
	    long currTime = System.currentTimeMillis();
	    post(new ZoomAnimationRunnable(this, currTime, scale1, endScale, x, y));
	}

	public final void setListener(OnSingleTapListener listener) {
	    this.listener = listener;
	}

	OnSingleTapListener listener;
	public final float getScale() {
	    // Reads only suppMatrix, so this is the user zoom relative to the fitted base rather than
	    // the on-screen scale.
	    Matrix m = suppMatrix;
	    if (bitmap != null) {
	        m.getValues(matrixValues);
	        return matrixValues[Matrix.MSCALE_X];
	    } else return 1;
	}

	private Runnable redrawTask = null;
	/**
	 * The time of the last filtered draw in milliseconds; starting at 0 makes the first throttled
	 * draw filtered.
	 */
	private double lastDrawTime = 0;
	private Paint paint;
}
