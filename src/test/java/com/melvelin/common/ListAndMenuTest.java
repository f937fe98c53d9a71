/*
 * Robolectric tests for two touch-driven widgets: the community feed's XListView, with pull-down
 * refresh and pull-up load-more, and the range menu of TuiDaoMainActivity, opened by a button, a
 * tap or a swipe. Each test first starts the test backend and installs its database. The tests
 * then find views by their shown text with find, feed gestures through drag, and run queued
 * main-looper work with settle before checking heights, positions and visibility.
 */
package com.melvelin.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvelin.binglihui.CommunityActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.guidetodeduce.TuiDaoMainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ListAndMenuTest {
	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		TestBackend.installDatabase();
	}

	/**
	 * Depth-first search for the first TextView whose text equals the given string exactly,
	 * checking a view before its children; returns null when nothing in the subtree matches.
	 */
	static TextView find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView t = find(((ViewGroup) root).getChildAt(i), text);
			if (t != null) return t;
		}
		return null;
	}

	/** A finger put down at (x, y0), moved in steps to (x1, y1) and lifted. */
	static void drag(View v, float x0, float y0, float x1, float y1) {
		// All events share the down time t, and the ten moves are 10 ms apart and end exactly at
		// (x1, y1). For example, a drag from y 20 to y 300 adds 28 px per step, so the list sees a
		// steady drag rather than one jump.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	static void settle() {
		// Advances the paused main looper by 500 ms, running the posted runnables and animation
		// frames that fall due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void pullingTheFeedDownRefreshesItAndPullingItsEndUpLoadsMore() throws Exception {
		// a finger on the screen puts the device in touch mode
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		CommunityActivity a = Robolectric.buildActivity(CommunityActivity.class).setup().get();
		final XListView list = (XListView) a.findViewById(R.id.lv_community);
		// The rows must be loaded before any gesture, so that the count taken just below reflects
		// the loaded data.
		assertTrue(TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2, 15000));
		settle();
		final int rows = list.getAdapter().getCount();
		drag(list, 100, 20, 100, 300);
		// This is checked before the looper is idled, so the refreshing text must already show
		// while the drag is being handled.
		assertNotNull(find(list, "正在刷新..."));
		assertTrue(TestBackend.waitFor(() -> find(list, "下拉刷新") != null, 15000));
		settle();
		// Once the refresh ends, child 0 has collapsed back to zero height, and the row count
		// shows that the refresh replaced rows rather than appending them.
		assertEquals(0, list.getChildAt(0).getHeight());
		assertEquals(rows, list.getAdapter().getCount());

		// Scrolling to the last row lets the upward drag below reach the end of the list.
		list.setSelection(rows - 1);
		settle();
		drag(list, 100, 300, 100, 50);
		assertNotNull(find(list, "正在加载..."));
		assertTrue(TestBackend.waitFor(() -> list.getAdapter().getCount() > rows, 15000));
		// A freshly built view for the last adapter position carries the load-more text.
		assertNotNull(find(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), "查看更多"));
	}

	@Test
	public void rangeMenuSlidesInFromTheRightAndOut() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), TuiDaoMainActivity.class);
		// Supplies the four extras, with empty values, before the activity is built.
		for (String k : new String[] {"menuid", "menuName", "menuPrice", "menuFlag"}) in.putExtra(k, "");
		TuiDaoMainActivity main = Robolectric.buildActivity(TuiDaoMainActivity.class, in).setup().get();
		settle();
		View content = (View) main.findViewById(R.id.slidingmenu_content).getParent();
		View menu = (View) main.findViewById(R.id.slidingmenu_menu_2).getParent();
		View sliding = (View) content.getParent();
		// The expected behind offset is 50/180 of the screen width in integer math. On a 360
		// px-wide screen, for example, it is 100 px.
		int width = sliding.getWidth(), offset = main.getResources().getDisplayMetrics().widthPixels * 50 / 180;
		assertTrue(width > offset);
		assertEquals(View.INVISIBLE, menu.getVisibility());
		main.findViewById(R.id.tv_select).performClick();
		settle();
		// the content moves left, leaving the behind offset of it in view, and the ranges show
		assertEquals(offset - width, content.getTranslationX(), 1);
		assertEquals(View.VISIBLE, menu.getVisibility());
		// The menu's container starts at the offset, so it fills the area that the content
		// uncovered.
		assertEquals(offset, menu.getLeft());
		assertTrue(TestBackend.waitFor(() -> find(menu, "呼吸系统") != null, 5000));
		// a tap on the strip of content still in view closes it
		drag(sliding, offset / 2, 200, offset / 2, 200);
		settle();
		assertEquals(0, content.getTranslationX(), 0);
		assertEquals(View.INVISIBLE, menu.getVisibility());
		// full-screen touch mode: a swipe to the left opens it too, the button closes it
		drag(sliding, width - 20, 200, 40, 210);
		settle();
		assertEquals(offset - width, content.getTranslationX(), 1);
		main.findViewById(R.id.tv_select).performClick();
		settle();
		assertEquals(0, content.getTranslationX(), 0);
	}
}
