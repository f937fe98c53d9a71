package com.melvelin.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/** The views on the map showing exactly this text: a marker's, then its info window's. */
	static List<View> shown(ViewGroup map, String text) {
		List<View> l = new ArrayList<View>();
		for (int i = 0; i < map.getChildCount(); i++)
			if (text.equals(((TextView) map.getChildAt(i)).getText().toString())) l.add(map.getChildAt(i));
		return l;
	}

	static void tap(View v) {
		v.performClick();
		// Runs the work posted by the click, such as the camera move and the new markers, before
		// the caller checks the map.
		ShadowLooper.idleMainLooper();
	}

	/** Whether the marker's view covers the middle of the map, where the camera looks. */
	static boolean centred(ViewGroup map, String title) {
		// Throws if the marker is not shown; index 0 is the marker, since its window comes after
		// it.
		View v = shown(map, title).get(0);
		// Integer halves with the edges included. For example, a width of 481 gives 240, and a
		// view spanning 200 to 240 still counts as centred.
		return v.getLeft() <= map.getWidth() / 2 && v.getRight() >= map.getWidth() / 2
				&& v.getTop() <= map.getHeight() / 2 && v.getBottom() >= map.getHeight() / 2;
	}

	@Test
	public void nearbyPharmaciesAroundTheFixThenAroundATappedPlaceOrPoint() throws Exception {
		BianMinServiceActivity hub = Robolectric.buildActivity(BianMinServiceActivity.class).setup().get();
		hub.findViewById(R.id.lay_yaodian).performClick();
		Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MapActivity map = Robolectric.buildActivity(MapActivity.class, in).setup().get();
		// Let the first search's markers be placed before the title and map are checked.
		ShadowLooper.idleMainLooper();
		assertEquals("附近药店", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
		ViewGroup view = (ViewGroup) map.findViewById(R.id.map);
		// the two pharmacies near the fix, each shown once, the nearest in the middle
		assertEquals(1, shown(view, "东街药店").size());
		assertEquals(1, shown(view, "西街大药店").size());
		// Exactly two children: no info window is open and no marker is shown twice.
		assertEquals(2, view.getChildCount());
		assertTrue(centred(view, "东街药店"));

		// a tap on a place shows its info window; a tap on that searches around the place
		tap(shown(view, "西街大药店").get(0));
		tap(shown(view, "西街大药店\n西街 88 号").get(0));
		assertTrue(centred(view, "西街大药店"));

		// a tap on the map beside 东街药店 offers that point as the centre; tapping the offer searches around it
		View east = shown(view, "东街药店").get(0);
		long t = SystemClock.uptimeMillis();
		// Ten pixels left of and below the marker's view, so the tap lands on the map and not on
		// the marker; a down and an up at the same time and spot make one tap.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, east.getLeft() - 10, east.getBottom() + 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, east.getLeft() - 10, east.getBottom() + 10, 0));
		ShadowLooper.idleMainLooper();
		List<View> offer = shown(view, "点击选择为中心点");
		// Both the offered point's marker and its info window carry this text. The first tap opens
		// the window; the list is fetched again before the second tap because the views change.
		assertEquals(2, offer.size());
		tap(offer.get(0));
		tap(shown(view, "点击选择为中心点").get(1));
		// The search replaces the offer, so neither the marker nor its window is left.
		assertEquals(0, shown(view, "点击选择为中心点").size());
		assertTrue(centred(view, "东街药店"));
	}
}
