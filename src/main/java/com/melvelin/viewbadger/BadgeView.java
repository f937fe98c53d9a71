/*
 * Renders a small badge as a TextView: bold white text on a rounded, semi-transparent red
 * background, placed in a FrameLayout corner chosen by a gravity code. The private constructor
 * sets every default and builds the 200 ms fade animations. It then either wraps a target view in
 * a FrameLayout holding the badge, or applies the background and FrameLayout layout params and
 * marks the badge shown. isShown reports that flag rather than the view hierarchy's visibility.
 */
package com.melvelin.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public class BadgeView extends TextView {
	/**
	 * ARGB hex: alpha CC (204 of 255, about 80% opaque) over pure red.
	 */
	private static final int BADGE_COLOR = Color.parseColor("#CCFF0000");
	/**
	 * Static, so each new BadgeView replaces the animation objects shared by all badges.
	 */
	private static Animation fadeIn;
	private static Animation fadeOut;
	private Context context;
	/**
	 * Kept apart from View visibility; set to true only where the constructor lays the badge out
	 * and makes it visible.
	 */
	private boolean isShown;
	private ShapeDrawable badgeBackground;
	/**
	 * Offsets from the chosen corner, in pixels, applied by the gravity switch.
	 */
	private int badgeMarginH;
	private int badgeMarginV;
	private int bgColor;
	/**
	 * Corner code read by the layout switch; defaults to 2, top-right.
	 */
	private int badgeGravity;
	private View target;
	/**
	 * Which child tab gets the badge when the target is a TabWidget.
	 */
	private int targetTabIndex;

	/**
	 * Falls back to the platform textViewStyle attribute as the default style.
	 */
	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs,
			int defStyle) {
		// The byte argument only selects the private constructor and is otherwise ignored.
		this(context, attrs, defStyle, (byte) 0);
	}

	private BadgeView(Context context, AttributeSet attrs,
			int defStyle, byte unused) {
		super(context, attrs, defStyle);
		this.context = context;
		this.target = null;
		targetTabIndex = 0;
		badgeGravity = 2;
		// For example, 5 dp at density 2.0 gives 10 px, used for both the horizontal and vertical
		// margins.
		badgeMarginH = dipToPixels(5);
		badgeMarginV = badgeMarginH;
		bgColor = BADGE_COLOR;
		setTypeface(Typeface.DEFAULT_BOLD);
		int padding = dipToPixels(5);
		setPadding(padding, 0, padding, 0);
		setTextColor(Color.WHITE);
		// Fade-in decelerates from transparent to opaque, and fade-out accelerates the other way.
		fadeIn = new AlphaAnimation(0.0F, 1.0F);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(200L);
		fadeOut = new AlphaAnimation(1.0F, 0.0F);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(200L);
		isShown = false;
		// wrap the target view in a FrameLayout that also holds the badge
		if (this.target != null) {
			View view = this.target;
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			ViewParent parent = view.getParent();
			FrameLayout container = new FrameLayout(this.context);
			// For a TabWidget, the container goes inside the tab child at targetTabIndex instead
			// of replacing the target in its parent.
			if (view instanceof TabWidget) {
				this.target = ((TabWidget) view).getChildTabViewAt(targetTabIndex);
				((ViewGroup) this.target).addView(container,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				setVisibility(View.GONE);
				container.addView(this);
			} else {
				// Otherwise the container takes the target's place and layout params at the same
				// index, and the target is re-added inside it, so the badge draws over the target.
				ViewGroup group = (ViewGroup) parent;
				int index = group.indexOfChild(view);
				group.removeView(view);
				group.addView(container, index, layoutParams);
				container.addView(view);
				setVisibility(View.GONE);
				container.addView(this);
				group.invalidate();
			}
		} else {
			// Keeps any background already supplied by style or attributes, and builds the rounded
			// shape only when none is set.
			if (getBackground() == null) {
				if (badgeBackground == null) {
					// 8 dp corners; the array holds eight values because each of the four corners
					// takes an x and a y radius.
					int radius = dipToPixels(8);
					float[] radii = { radius, radius, radius, radius, radius,
							radius, radius, radius };
					RoundRectShape shape = new RoundRectShape(radii, null, null);
					ShapeDrawable drawable = new ShapeDrawable(shape);
					drawable.getPaint().setColor(this.bgColor);
					badgeBackground = drawable;
				}
				setBackgroundDrawable(badgeBackground);
			}
			// WRAP_CONTENT sizes the badge to its text plus the 5 dp side padding.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right, 5 center
			switch (badgeGravity) {
			case 1:
				params.gravity = Gravity.TOP | Gravity.LEFT;
				params.setMargins(badgeMarginH, badgeMarginV, 0, 0);
				break;
			case 2:
				params.gravity = Gravity.TOP | Gravity.RIGHT;
				params.setMargins(0, badgeMarginV, badgeMarginH, 0);
				break;
			case 3:
				params.gravity = Gravity.BOTTOM | Gravity.LEFT;
				params.setMargins(badgeMarginH, 0, 0, badgeMarginV);
				break;
			case 4:
				params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				params.setMargins(0, 0, badgeMarginH, badgeMarginV);
				break;
			case 5:
				params.gravity = Gravity.CENTER;
				params.setMargins(0, 0, 0, 0);
				break;
			// Any other code leaves the gravity unset and adds no margins.
			default:
				break;
			}
			setLayoutParams(params);
			setVisibility(View.VISIBLE);
			isShown = true;
		}
	}

	/**
	 * Converts dp to pixels using the display density and truncates; for example, 5 dp at 1.5
	 * gives 7.5, which becomes 7.
	 */
	private int dipToPixels(int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources()
				.getDisplayMetrics());
	}

	/**
	 * Overrides View.isShown with the badge's own flag, so it reflects what the constructor did
	 * rather than whether the ancestors are visible.
	 */
	public boolean isShown() {
		return this.isShown;
	}

}
