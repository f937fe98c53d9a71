/*
 * Scatters a list of keyword strings as randomly coloured TextViews around the centre of this
 * FrameLayout and animates them according to direction. onGlobalLayout places them once the view
 * has a new positive size, there are words and layoutPending is set. Each word gets a random
 * column and row slot and is tagged with {x, y, text width, distance from centre}. arrangeViews
 * then packs each half toward the centre, adds the words as children and starts their animations.
 */
package com.melvelin.medicalapp;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

public class KeywordsView extends FrameLayout implements
		ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * Static, so every instance shares whatever the latest init created, and each word's
	 * AnimationSet reuses these same objects.
	 */
	private static AlphaAnimation alphaIn;
	private static AlphaAnimation alphaOut;
	private static ScaleAnimation scaleDown;
	private static ScaleAnimation scaleUp;
	private static ScaleAnimation scaleIn;
	private static ScaleAnimation scaleOut;
	private static Interpolator interpolator;

	/**
	 * Placement runs only while this is true, and onGlobalLayout clears it, so one request yields
	 * one placement.
	 */
	private boolean layoutPending;
	private long startTime;
	private long duration;
	private int width;
	private int height;
	private Random random;
	private Vector words;
	private OnClickListener clickListener;
	/**
	 * Chooses the animation in arrangeViews: 1 and 3 bring words in, 2 and 4 send them out, and
	 * any other value adds no animation.
	 */
	private int direction;

	public KeywordsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public KeywordsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		startTime = 0;
		duration = 800;
		random = new Random();
		words = new Vector(15);
		this.getViewTreeObserver().addOnGlobalLayoutListener(this);
		interpolator = AnimationUtils.loadInterpolator(getContext(),
				android.R.anim.decelerate_interpolator);
		alphaIn = new AlphaAnimation(0.0f, 1.0f);
		alphaOut = new AlphaAnimation(1.0f, 0.0f);

		scaleDown = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f);

		scaleUp = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f);


		scaleIn = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
		scaleOut = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);

	}

	/**
	 * Exchange sort of only the first n views, ascending by tag[3], the distance from the centre;
	 * views past n stay where they are.
	 */
	private static void sortByDistance(LinkedList tvs, int n) {

		// exchange sort by distance to the center (tag[3])
		for (int i = 0; i < n; i++) {
			for (int j = i + 1; j < n; j++) {

				int[] tagj = (int[]) ((TextView) tvs.get(j)).getTag();

				int[] tagi = (int[]) ((TextView) tvs.get(i)).getTag();

				if (tagj[3] < tagi[3]) {
					TextView temp = (TextView) tvs.get(i);
					tvs.set(i, tvs.get(j));
					tvs.set(j, temp);
				}

			}
		}

	}

	@SuppressWarnings("deprecation")
	private void arrangeViews(LinkedList s, int cx, int cy,
			int space) {

		final int n = s.size();
		sortByDistance(s, n);
		for (int i = 0; i < n; i++) {

			TextView tv = (TextView) s.get(i);
			int[] tagi = (int[]) tv.getTag();
			int yi = tagi[1];

			int d = yi - cy;
			int m = Math.abs(d);

			int ol = m; // overlay

			// the nearest horizontally overlapping word on the same side decides the gap
			for (int j = i - 1; j >= 0; j--) {
				TextView tvj = (TextView) s.get(j);
				int[] tagj = (int[]) tvj.getTag();
				int yj = tagj[1];

				int mdxj = tagj[0];
				int Mdxj = tagj[0] + tagj[2];
				// Words on the other side of cy, or exactly on it, are skipped, so a word at cy
				// keeps ol at 0 and never reaches the division by |d| below.
				if (d * (yj - cy) <= 0) {
					continue;
				}
				int mdxi = tagi[0];
				int Mdxi = tagi[0] + tagi[2];

				boolean overlay = false || mdxi >= mdxj && mdxi <= Mdxj
						|| Mdxi >= mdxj && Mdxi <= Mdxj || mdxj >= mdxi
						&& mdxj <= Mdxi || Mdxj >= mdxi && Mdxj <= Mdxi;

				if (overlay) {

					ol = Math.abs(yi - yj);
					if (ol > space) {
						break;
					} else if (m > 0) {
						ol = 0;
						break;
					}
					ol = m;
					break;
				}

			}

			// Moves the word toward cy by between half the excess and the whole excess. Example:
			// ol 100 and space 40 give dyi of 30 to 59, so a word at y 350 with cy 200 ends at 291
			// to 320.
			if (ol > space) {
				int dy = random.nextInt(ol - space);
				int dyi = Math.max(dy, ol - space >> 1);
				dyi = d * dyi / Math.abs(d);
				tagi[1] = yi - dyi;
				tagi[3] = Math.abs(tagi[1] - cy);
				// The moved word's distance changed, so the placed prefix is re-sorted to keep
				// later neighbour searches nearest-first.
				sortByDistance(s, i + 1);
			}

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);

			lp.gravity = Gravity.TOP | Gravity.LEFT;

			lp.leftMargin = tagi[0];

			lp.topMargin = tagi[1];
			addView(tv, lp);

			int iw = tagi[2];

			int x0, y0;
			int x1, y1;

			AnimationSet anis = new AnimationSet(true);
			anis.setInterpolator(interpolator);

			int dir = direction;
			if (dir == 1) {
				// in
				anis.addAnimation(alphaIn);
				anis.addAnimation(scaleDown);

				// The shift binds looser than + and -, so this is twice the offset of the word's
				// centre from cx. Example: x 300, width 100 and cx 200 give 300.
				x0 = tagi[0] + (iw >> 1) - cx << 1;
				x1 = 0;
				y0 = tagi[1] - cy << 1;

				y1 = 0;

				anis.addAnimation(new TranslateAnimation(x0, x1, y0, y1));

			} else if (dir == 2) {
				// out
				anis.addAnimation(alphaOut);
				anis.addAnimation(scaleUp);

				x0 = 0;
				x1 = tagi[0] + (iw >> 1) - cx << 1;
				y0 = 0;
				y1 = tagi[1] - cy << 1;

				anis.addAnimation(new TranslateAnimation(x0, x1, y0, y1));

			} else if (dir == 4) {
				// out
				anis.addAnimation(alphaOut);
				anis.addAnimation(scaleOut);

				x0 = 0;
				x1 = cx - tagi[0];
				y0 = 0;
				y1 = cy - tagi[1];

				anis.addAnimation(new TranslateAnimation(x0, x1, y0, y1));
			} else if (dir == 3) {
				// in
				anis.addAnimation(alphaIn);
				anis.addAnimation(scaleIn);

				x0 = cx - tagi[0];
				x1 = 0;
				y0 = cy - tagi[1];
				y1 = 0;

				anis.addAnimation(new TranslateAnimation(x0, x1, y0, y1));
			}

			anis.setDuration(duration);
			// The starting transformation applies until the animation begins.
			anis.setFillBefore(true);
			tv.startAnimation(anis);
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		int newWidth = getWidth();
		int newHeight = getHeight();

		// Layout passes with an unchanged size return here, so words are placed only after a size
		// change.
		if (width == newWidth && height == newHeight) {
			return;
		}

		width = newWidth;
		height = newHeight;

		if (width <= 0 || height <= 0) {
			return;
		}

		if (words == null || words.size() <= 0) {
			return;
		}

		if (layoutPending) {
			layoutPending = false;
			startTime = System.currentTimeMillis();
			int cx = width >> 1;
			int cy = height >> 1;
			int space;

			// Example: 600x400 with 4 words gives x slots 0, 150, 300, 450 and y slots 25, 125,
			// 225, 325. With cy 200, two words go on top and two on the bottom.
			space = (width - 0) / (words.size());
			int space2 = (height - 0) / (words.size());

			LinkedList wl = new LinkedList();
			LinkedList hl = new LinkedList();
			for (int i = 0; i < words.size(); i++) {

				wl.add(i * space);
				hl.add(i * space2 + (space2 >> 2));

			}

			LinkedList top = new LinkedList();
			LinkedList bottom = new LinkedList();

			for (int i = 0; i < words.size(); i++) {

				TextView tv = new TextView(this.getContext());
				tv.setOnClickListener(clickListener);
				String word = (String) words.get(i);
				tv.setText(word);
				int r = random.nextInt(4);

				int tc = -1;
				if (r == 0) {
					tc = 0xffffffff;

				} else if (r == 1) {
					tc = 0xff00ff00;
				} else if (r == 2) {
					tc = 0xffff0000;
				} else if (r == 3) {
					tc = 0xff0000ff;
				} else {
					tc = 0xffffffff;

				}
				tv.setTextColor(tc);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tv.setShadowLayer(2, 2, 2, 0xff696969);
				tv.setGravity(Gravity.CENTER);
				tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				tv.setSingleLine(true);
				tv.setEms(10);

				Paint pt = tv.getPaint();
				int iw = (int) Math.ceil(pt.measureText(word));

				// Slots are removed as they are taken, so no two words share a column or a row.
				int x = (Integer) wl.remove(random.nextInt(wl.size()));
				int y = (Integer) hl.remove(random.nextInt(hl.size()));

				// Example: width 600, space 150, x 450 and a text 120 wide give 570 > 525, so x
				// becomes 330 plus up to 74. A word in the first column moves at least a third of
				// a slot right.
				if (x + iw > width - (space >> 1)) {
					x = width - iw - space + random.nextInt(space >> 1);
				} else if (x == 0) {
					x = Math.max(random.nextInt(space), space / 3);
				}

				int d = cy - y;
				int md = Math.abs(d);

				int[] tag = new int[] { x, y, iw, md };
				tv.setTag(tag);

				if (d < 0) {
					bottom.add(tv);
				} else {
					top.add(tv);
				}

			}

			// The top half is packed against the row height and the bottom half against the column
			// width.
			arrangeViews(top, cx, cy, space2);
			arrangeViews(bottom, cx, cy, space);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		this.clickListener = l;
	}
}
