/*
 * Extends ListView with a pull-down header and a tappable footer, both built in the constructor
 * and then resized or relabelled from onTouchEvent. While row 0 shows, a downward drag grows the
 * header by the finger's travel divided by 1.8, and a release past the trigger height sets
 * refreshing and calls onRefresh. An upward drag at the last row longer than the trigger, or a
 * footer tap, calls onLoadMore. The refreshing and loading flags block repeat callbacks until the
 * caller invokes stopRefresh or stopLoadMore.
 */
package com.melvelin.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down past its header (always row 0) and loads more
 * when pulled up at its end or when its footer is tapped.
 */
public class XListView extends ListView implements View.OnClickListener {
	private final LinearLayout header;
	private final TextView hint, time, footer;
	/**
	 * Pull distance in pixels that arms both refresh and load-more: 60dp, e.g. 120 px at density
	 * 2.
	 */
	private final int trigger;
	private LoadListener listener;
	/**
	 * Load-more starts disabled, with its footer hidden, until setPullLoadEnable(true) is called.
	 */
	private boolean refreshEnabled = true, loadEnabled, refreshing, loading;
	/**
	 * lastY is -1 between gestures, so a MOVE that arrives without a DOWN starts from its own
	 * position; pulledUp sums upward drag at the list end.
	 */
	private float lastY = -1, pulledUp;
	private int headerHeight;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER);
		hint = newText(context, "下拉刷新");
		time = newText(context, "");
		time.setVisibility(View.GONE);
		header.addView(hint);
		header.addView(time);
		LinearLayout headerBox = new LinearLayout(context);
		// The header starts at height 0 inside a wrapper, so only setHeaderHeight reveals it.
		headerBox.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0));
		addHeaderView(headerBox, null, false);
		footer = newText(context, "查看更多");
		footer.setPadding(0, trigger / 4, 0, trigger / 4);
		footer.setOnClickListener(this);
		footer.setVisibility(View.GONE);
		LinearLayout footerBox = new LinearLayout(context);
		footerBox.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footerBox, null, false);
	}

	private static TextView newText(Context context, String text) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.GRAY);
		view.setText(text);
		return view;
	}

	private void setHeaderHeight(int height) {
		// Clamps at 0, so dragging back up past the top hides the header instead of giving a
		// negative height.
		headerHeight = Math.max(0, height);
		header.getLayoutParams().height = headerHeight;
		header.requestLayout();
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setLoadListener(LoadListener listener) {
		this.listener = listener;
	}

	public void setRefreshTime(String text) {
		time.setText("最近更新: " + text);
		time.setVisibility(View.VISIBLE);
	}

	public void stopRefresh() {
		refreshing = false;
		hint.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	public void onClick(View v) {
		startLoadMore();
	}

	private void startLoadMore() {
		if (loadEnabled && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulledUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || dy > 0)) {
				// Dividing by 1.8 makes the pull resist: a 90 px drag adds 50 px of header.
				setHeaderHeight(headerHeight + (int) (dy / 1.8f));
				hint.setText(headerHeight > trigger ? "松开刷新数据" : "下拉刷新");
				// Keeps the list pinned to its top while the header grows.
				setSelection(0);
			} else if (getLastVisiblePosition() == getCount() - 1 && dy < 0) {
				pulledUp -= dy;
			}
			break;
		default:
			lastY = -1;
			// Any action other than DOWN and MOVE ends the gesture; a header taller than the
			// trigger starts a refresh and stays at trigger height until stopRefresh.
			if (!refreshing && headerHeight > trigger && listener != null) {
				refreshing = true;
				hint.setText("正在刷新...");
				setHeaderHeight(trigger);
				listener.onRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			if (pulledUp > trigger) {
				startLoadMore();
			}
			pulledUp = 0;
		}
		return super.onTouchEvent(ev);
	}
}
