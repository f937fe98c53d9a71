package com.melvelin.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu panel behind the content; toggling slides the content aside (left or right, by mode)
 * to show the menu, leaving the behind offset of the content in view.
 */
public class SlidingMenu extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
	public static final int LEFT = 0, RIGHT = 1;
	public static final int SLIDING_WINDOW = 0, SLIDING_CONTENT = 1;
	private final FrameLayout behind, above;
	private final View shadow;
	private final int shadowWidth, margin;
	private int mode = LEFT, offset, touchMode;
	private float fade, downX, downY;
	private boolean open;

	public SlidingMenu(Activity activity) {
		super(activity);
		// shadowWidth is 10 dp in px and margin is 4.8 times that. For example, density 2 gives a
		// 20 px shadow and a 96 px margin.
		shadowWidth = (int) (10 * activity.getResources().getDisplayMetrics().density);
		margin = shadowWidth * 48 / 10;
		behind = new FrameLayout(activity);
		behind.setVisibility(View.INVISIBLE);
		above = new FrameLayout(activity);
		shadow = new View(activity);
		// The order of addView sets the drawing order: the menu at the bottom, then the shadow,
		// then the content on top.
		addView(behind);
		addView(shadow);
		addView(above);
	}

	/** setMode: LEFT or RIGHT, the side the menu comes from. */
	public void setMode(int mode) {
		this.mode = mode;
		requestLayout();
	}

	/** setShadowDrawable: drawn along the content's edge facing the menu. */
	public void setShadowDrawable(int resId) {
		shadow.setBackgroundDrawable(getResources().getDrawable(resId));
	}

	/** setFadeDegree: how much the menu is dimmed while closed, 0 to 1. */
	public void setFadeDegree(float degree) {
		fade = degree;
	}

	/** setBehindOffset: px of content left in view when the menu is open. */
	public void setBehindOffset(int offset) {
		this.offset = offset;
		requestLayout();
	}

	/** attachToActivity: takes the activity's content (or whole window) and slides it above the menu. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// SLIDING_CONTENT takes the first child of android.R.id.content. Any other style takes the
		// decor view's first child, so the window's title area slides too.
		ViewGroup parent = (ViewGroup) (slideStyle == SLIDING_CONTENT ? activity.findViewById(android.R.id.content)
				: activity.getWindow().getDecorView());
		View content = parent.getChildAt(0);
		// The content must leave its old parent before setContent adds it to above, because a view
		// can have only one parent.
		parent.removeView(content);
		setContent(content);
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	/** setContent: the view above the menu, from a layout. */
	public void setContent(int layoutId) {
		setContent(LayoutInflater.from(getContext()).inflate(layoutId, above, false));
	}

	private void setContent(View content) {
		above.removeAllViews();
		above.addView(content);
	}

	/** setMenu: the menu panel, from a layout. */
	public void setMenu(int layoutId) {
		behind.removeAllViews();
		behind.addView(LayoutInflater.from(getContext()).inflate(layoutId, behind, false));
	}

	/** setTouchModeAbove: where a swipe on the content opens the menu: 0 its edge, 1 anywhere, 2 nowhere. */
	public void setTouchModeAbove(int touchMode) {
		this.touchMode = touchMode;
	}

	/** Setters whose arguments the build folded away; the defaults stand. */
	public void c() {
	}

	public void j() {
	}

	public void k() {
	}

	public void l() {
	}

	/** toggle: slides the menu in if closed, out if open. */
	public void toggle() {
		open = !open;
		// The open target leaves offset px of content in view. With width 1080 and offset 200, the
		// content goes to 880, or -880 for RIGHT. The slide starts from the current translation,
		// so a reversed toggle continues smoothly.
		int width = getWidth() - offset;
		ValueAnimator slide = ValueAnimator.ofFloat(above.getTranslationX(), open ? (mode == RIGHT ? -width : width) : 0);
		slide.setDuration(250);
		slide.addUpdateListener(this);
		slide.start();
	}

	public void onAnimationUpdate(ValueAnimator animation) {
		// The shadow follows the content. The menu is hidden only at exactly 0.
		float x = (Float) animation.getAnimatedValue();
		above.setTranslationX(x);
		shadow.setTranslationX(x);
		behind.setVisibility(x == 0 ? View.INVISIBLE : View.VISIBLE);
		// Alpha runs from 1 - fade when closed to 1 when fully open. With fade 0.4 at half way,
		// alpha is 0.8. Math.max(1, ...) avoids dividing by zero before layout.
		behind.setAlpha(1 - fade * (1 - Math.abs(x) / Math.max(1, getWidth() - offset)));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		above.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
		// The menu is width - offset wide and never negative, so it fills exactly the strip the
		// open content uncovers.
		behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - offset), MeasureSpec.EXACTLY), exactHeight);
		shadow.measure(MeasureSpec.makeMeasureSpec(shadowWidth, MeasureSpec.EXACTLY), exactHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l, height = b - t;
		above.layout(0, 0, width, height);
		// RIGHT puts the menu in the right part and the shadow just past the content's right edge.
		// LEFT mirrors this. The shadow then moves with the content's translation.
		if (mode == RIGHT) {
			behind.layout(offset, 0, width, height);
			shadow.layout(width, 0, width + shadowWidth, height);
		} else {
			behind.layout(0, 0, width - offset, height);
			shadow.layout(-shadowWidth, 0, 0, height);
		}
	}

	/** While open, a tap on the content still in view closes the menu; while closed, a swipe toward the menu side opens it. */
	private boolean slide(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			// Converts the touch to content coordinates, so only a down on the strip of content
			// still in view closes the menu.
			float x = ev.getX() - above.getTranslationX();
			if (open && x >= 0 && x <= getWidth()) {
				toggle();
				return true;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !open) {
			float dx = ev.getX() - downX;
			// touchMode 0 needs the down within margin of the menu's edge, 1 accepts it anywhere,
			// and 2 never opens. The move must exceed margin / 2, be more than twice as horizontal
			// as vertical, and point in the direction the content slides.
			boolean from = touchMode == 1 || touchMode == 0 && (mode == RIGHT ? downX > getWidth() - margin : downX < margin);
			if (from && Math.abs(dx) > margin / 2 && Math.abs(dx) > 2 * Math.abs(ev.getY() - downY) && (mode == RIGHT) == (dx < 0)) {
				toggle();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true takes the gesture from the children once it has toggled the menu.
		return slide(ev) || super.onInterceptTouchEvent(ev);
	}

	/** Touches no child takes come here; a swipe over them slides too. */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			slide(ev);
		}
		// Returning true in modes 0 and 1 keeps the MOVE events of this gesture coming here. Mode
		// 2 lets the touch go.
		return touchMode != 2;
	}
}
