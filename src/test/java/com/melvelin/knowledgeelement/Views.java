package com.melvelin.knowledgeelement;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import server.TestBackend;

/** View look-ups for this area's tests: the shown view with a text, list rows laid out. */
public final class Views {
	/** The first visible TextView (or subclass) under root showing exactly text, or null. */
	public static TextView find(View root, String text) {
		// Subtrees that are not visible are skipped, unlike TuiDaoTest.find.
		if (root.getVisibility() != View.VISIBLE) return null;
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView t = find(((ViewGroup) root).getChildAt(i), text);
				if (t != null) return t;
			}
		return null;
	}

	/** Waits until the list, laid out, shows a row with the text; returns that view. */
	public static TextView waitRow(final ListView list, final String text) throws Exception {
		final TextView[] t = new TextView[1];
		TestBackend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A fixed 480 by 4000 size lays out the list, so row views exist to search.
				list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
				list.layout(0, 0, 480, 4000);
				return (t[0] = find(list, text)) != null;
			}
		}, 15000);
		return t[0];
	}

	/** Clicks the list row that holds the view v, as a tap on the row does. */
	public static void clickRow(ListView list, View v) {
		while (v.getParent() != list) v = (View) v.getParent();
		int pos = list.getPositionForView(v);
		list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
		// Runs the work the click posts before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
