/*
 * ListView with a pull-to-refresh header. The header is measured once and hidden behind a negative
 * top padding equal to its height. While the first item is visible, touch moves drive refreshState
 * from done to pull to release, and the header padding follows a third of the finger's travel.
 * Lifting in the release state starts refreshing and calls OnRefreshListener.onRefresh; the caller
 * then ends the refresh with finishRefresh, which hides the header again.
 */
package com.melvelin.medicalapp;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.adapter.MenuAdapter;
import com.melvelin.gccss_33.R;

import java.util.Date;

public class MyListView extends ListView implements AbsListView.OnScrollListener{

	// 顶部刷新布局

	private LinearLayout headerLayout;
	private TextView headerText,updateTimeText;
	private ImageView arrowImage;
	/**
	 * Measured height of the header; both the hidden padding and the pull thresholds are based on
	 * it.
	 */
	private int headerHeight;
	private RotateAnimation flipUpAnimation, flipDownAnimation;
	private int refreshState;
	/**
	 * Set on entering the release state, so that dropping back to pull plays the flip-down
	 * animation once.
	 */
	private boolean refreshFlag;
	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int REFRESH_DONE = 3;
	private OnRefreshListener refreshListener;
	private int touchStartY;
	private boolean touchStarted;
	/**
	 * Tracked by onScroll; the touch handling below runs only while this is true.
	 */
	private boolean atTop;
	private LayoutInflater inflater;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		//顶部刷新布局
		headerLayout = (LinearLayout) inflater.inflate(R.layout.header, null);
		headerText = (TextView) headerLayout.findViewById(R.id.headerTv);
		updateTimeText=(TextView)headerLayout.findViewById(R.id.headerupdatetv);
		arrowImage = (ImageView) headerLayout.findViewById(R.id.headerIv);
		arrowImage.setMinimumHeight(50);
		arrowImage.setMinimumWidth(70);
		LinearLayout v=headerLayout;
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int height;
		// The header is not attached yet, so it is measured by hand. WRAP_CONTENT is not a
		// positive height, so the height spec is UNSPECIFIED and the header takes its natural
		// height. Example: a 60 px header gets a top padding of -60, which places it fully above
		// the list.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		height = p.height;
		int childHeightSpec;
		if (height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		v.measure(childWidthSpec, childHeightSpec);
		headerHeight = headerLayout.getMeasuredHeight();
		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
		headerLayout.invalidate();
		// Added with no data and as not selectable.
		addHeaderView(headerLayout, null, false);
		setOnScrollListener(this);

		// Turns the arrow half a turn around its centre over 250 ms and keeps the end angle;
		// flipDownAnimation turns it back in 200 ms.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		refreshState = REFRESH_DONE;
		atTop=false;
	}

	private void updateHeaderView() {
		switch (refreshState) {
		case RELEASE_To_REFRESH:
			arrowImage.setVisibility(android.view.View.VISIBLE);
			headerText.setVisibility(android.view.View.VISIBLE);
			updateTimeText.setVisibility(android.view.View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			headerText.setText("松开刷新");
			break;
		case REFRESH_DONE:

			Log.d("done", "进入");
			headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
			arrowImage.clearAnimation();
			headerText.setText("下拉刷新");
			updateTimeText.setVisibility(android.view.View.VISIBLE);
			break;
		case PULL_To_REFRESH:
			headerText.setVisibility(android.view.View.VISIBLE);
			updateTimeText.setVisibility(android.view.View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(android.view.View.VISIBLE);
			if (refreshFlag) {
				refreshFlag = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
				headerText.setText("下拉刷新");
			} else {
				headerText.setText("下拉刷新");
			}
			break;
		case REFRESHING:
			headerLayout.setPadding(0, 0, 0, 0);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(android.view.View.GONE);
			headerText.setText("正在刷新...");
			updateTimeText.setVisibility(android.view.View.VISIBLE);
			break;
		}
	}
	/**
	 * Must follow the refresh work: until it runs, the state stays refreshing, and onTouchEvent
	 * ignores new pulls.
	 */
	public final void finishRefresh() {//刷新动作完成
		refreshState = REFRESH_DONE;
		updateTimeText.setText("最近更新:"+new Date().toLocaleString());
		updateHeaderView();
	}
	public final void setRefreshAdapter(MenuAdapter adapter){
		updateTimeText.setText("最近更新:"+new Date().toLocaleString());
		super.setAdapter(adapter);
	}
	public final void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
		// Setting a listener also marks the list as at the top, so a pull can start before the
		// first onScroll callback.
		atTop = true;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			                                         int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem == 0) {
			atTop = true;
		} else {
			atTop = false;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (atTop == true) {
			int y;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			                        if (touchStarted == false) {
				touchStarted = true;
				touchStartY = (int) event.getY();
			                        }
			                        break;
			case MotionEvent.ACTION_UP:
			                        // On lift, a pull that never reached release snaps back to
			                        // done and hides the header. A release starts refreshing and
			                        // calls the listener once.
			                        if (refreshState != REFRESHING && refreshState!=4) {
				if (refreshState == PULL_To_REFRESH) {
					refreshState = REFRESH_DONE;
					updateHeaderView();
				}
				if (refreshState == RELEASE_To_REFRESH) {
					refreshState = REFRESHING;
					updateHeaderView();
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				}
			                        }
			                        touchStarted = false;
			                        refreshFlag = false;
			                        break;
			case MotionEvent.ACTION_MOVE:
			                        y = (int) event.getY();
			                        // A move with no recorded down becomes the start point, as
			                        // when the list only reaches its top partway through a
			                        // gesture.
			                        if (touchStarted == false) {
				touchStarted = true;
				touchStartY = y;
			                        }
			                        // The checks run in sequence, so one move can pass through
			                        // several states. Example with headerHeight 60: a 120 px drag
			                        // gives 40, below 60, so the state is pull with padding -20. A
			                        // 180 px drag gives 60, so the state is release with padding
			                        // 0. Moving back above the start point returns to done.
			                        if (refreshState != REFRESHING && touchStarted == true && refreshState!=4) {
				if (refreshState == RELEASE_To_REFRESH) {
					setSelection(0);
					if (((y - touchStartY) / 3 < headerHeight)
							&& (y - touchStartY) > 0) {
						refreshState = PULL_To_REFRESH;
						updateHeaderView();
					} else if (y - touchStartY <= 0) {
						refreshState = REFRESH_DONE;
						updateHeaderView();
					}
				}
				if (refreshState == PULL_To_REFRESH) {

					setSelection(0);
					if (((y - touchStartY) / 3 >= headerHeight)) {
						refreshState = RELEASE_To_REFRESH;
						refreshFlag = true;
						updateHeaderView();
					} else if (y - touchStartY <= 0) {
						refreshState = REFRESH_DONE;
						updateHeaderView();
					}
				}

				if (refreshState == REFRESH_DONE) {
					if (y - touchStartY > 0)
					{
					    refreshState = PULL_To_REFRESH;
						updateHeaderView();
					}
				}

				if (refreshState == PULL_To_REFRESH) {
					headerLayout.setPadding(0, -1 * headerHeight
							+ (y - touchStartY) / 3, 0, 0);
				}
				if (refreshState == RELEASE_To_REFRESH) {
					headerLayout.setPadding(0, (y - touchStartY) / 3
							- headerHeight, 0, 0);
				}
			                        }
			                        break;
			}
		}
		// Every event is still passed on, so ordinary list scrolling keeps working.
		return super.onTouchEvent(event);
	}

}
