/*
 * Robolectric tests of the symptom-based deduction flow. They cover picking or typing symptoms,
 * searching to open TuiDaoTwoFragment with the chosen list, paging its results, opening a page,
 * and the history tab and range menu. Before each test the database is installed and
 * TuiDaoMainActivity starts with four empty extras; the test then waits until the symptom grid
 * shows a known entry. The public static helpers find views by text, read row texts from an
 * adapter, tap rows and press dialog buttons, so other tests can reuse them.
 */
package com.melvelin.guidetodeduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.melvelin.common.XListView;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class TuiDaoTest {
	/**
	 * The screen built in open, from which every test starts.
	 */
	TuiDaoMainActivity main;

	@Before
	public void open() throws Exception {
		TestBackend.installDatabase();
		Intent in = new Intent(RuntimeEnvironment.getApplication(), TuiDaoMainActivity.class);
		for (String k : new String[] {"menuid", "menuName", "menuPrice", "menuFlag"}) in.putExtra(k, "");
		main = Robolectric.buildActivity(TuiDaoMainActivity.class, in).setup().get();
		// The grid fills after start-up, so without this wait the tests would find no symptoms.
		assertTrue(TestBackend.waitFor(() -> find(main.findViewById(R.id.search_linear), "咳嗽") != null, 10000));
	}

	/** The first view under root showing exactly this text. */
	public static TextView find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null) return v;
			}
		return null;
	}

	/**
	 * Builds a fresh view for each adapter position and collects the text of the view with the
	 * given id, skipping positions whose view lacks it. A missing adapter yields an empty list.
	 */
	public static List<String> rows(ListView list, int id) {
		List<String> l = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			View v = a.getView(i, null, list).findViewById(id);
			if (v != null) l.add(((TextView) v).getText().toString());
		}
		return l;
	}

	/** Taps a row as the user would: the row's own view (with its holder tag), position and id. */
	public static void tap(ListView list, int position) {
		ListAdapter a = list.getAdapter();
		list.performItemClick(a.getView(position, null, list), position, a.getItemId(position));
	}

	public static void click(AlertDialog d, int which) throws Exception {
		d.getButton(which).performClick();
		// As elsewhere in these tests, waitFor with an always-true condition and a zero timeout
		// lets the click's queued work run before the caller checks results.
		TestBackend.waitFor(() -> true, 0);
	}

	@Test
	public void twoSymptomsGivePagesHavingBothPagedAndRowOpensPage() throws Exception {
		View grid = main.findViewById(R.id.search_linear);
		find(grid, "发热").performClick();
		find(grid, "咳嗽").performClick();
		TestBackend.waitFor(() -> true, 0);
		View chosen = main.findViewById(R.id.layout_classify);
		assertNotNull(find(chosen, "发热"));
		assertNotNull(find(chosen, "咳嗽"));
		main.findViewById(R.id.searchBtn).performClick();
		Intent next = TestBackend.nextStarted(5000);
		assertEquals(TuiDaoTwoFragment.class.getName(), next.getComponent().getClassName());
		// Symptoms are passed in the order they were tapped, and the default range has key "1".
		assertEquals(Arrays.asList("发热", "咳嗽"), next.getSerializableExtra("zztzs"));
		assertEquals("1", ((TuiDaoRangeItem) next.getSerializableExtra("cat")).key);

		final TuiDaoTwoFragment two = Robolectric.buildActivity(TuiDaoTwoFragment.class, next).setup().get();
		final XListView list = (XListView) two.findViewById(R.id.resultListView);
		// The first page of results holds 20 rows.
		assertTrue(TestBackend.waitFor(() -> rows(list, R.id.tv_pageName).size() == 20, 10000));
		// the next page through the list's "more" footer; then the end is reported
		final View more = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
		more.performClick();
		// The second page adds 2 rows, for 22 in all. The checks that follow show that only pages
		// having both symptoms within range 1 are listed.
		assertTrue(TestBackend.waitFor(() -> rows(list, R.id.tv_pageName).size() == 22, 10000));
		List<String> names = rows(list, R.id.tv_pageName);
		assertTrue(names.contains("急性上呼吸道感染") && names.contains("社区获得性肺炎"));
		assertFalse(names.contains("支气管哮喘")); // cough only
		assertFalse(names.contains("急性胃肠炎")); // fever, but another class
		assertTrue(rows(list, R.id.tv_Zztz).get(0).contains("发热"));
		more.performClick();
		// Asking past the end shows the end toast and adds no rows.
		assertTrue(TestBackend.waitFor(() -> "已经到最后一条啦！！".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(22, rows(list, R.id.tv_pageName).size());

		// The adapter position is one past the index in names, because one leading position has no
		// page name.
		int at = names.indexOf("社区获得性肺炎") + 1;
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
		Intent page = TestBackend.nextStarted(2000);
		assertEquals(KnowLedgeEleMainActivity.class.getName(), page.getComponent().getClassName());
		// The page extra joins category, group and page name with hyphens.
		assertEquals("内科-呼吸-社区获得性肺炎", page.getStringExtra("knowledgepage"));
	}

	@Test
	public void historyIsSavedRerunAndCleared() throws Exception {
		main.findViewById(R.id.searchBtn).performClick();
		// Searching with nothing chosen only shows a toast.
		assertEquals("还未选择症状!", ShadowToast.getTextOfLatestToast());
		TextView input = (TextView) main.findViewById(R.id.et_searchTxt);
		input.setText("胸痛");
		// With text typed, the search button turns into an add button, and pressing it adds the
		// typed symptom as a chosen tag.
		assertEquals("添加", ((TextView) main.findViewById(R.id.searchBtn)).getText().toString());
		main.findViewById(R.id.searchBtn).performClick();
		assertNotNull(find(main.findViewById(R.id.layout_classify), "胸痛"));
		find(main.findViewById(R.id.search_linear), "咳痰").performClick();
		main.findViewById(R.id.searchBtn).performClick();
		// The started list puts 咳痰 before 胸痛, although 胸痛 was added first.
		assertEquals(Arrays.asList("咳痰", "胸痛"), TestBackend.nextStarted(5000).getSerializableExtra("zztzs"));

		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag("历史");
		final ListView history = (ListView) main.findViewById(R.id.tuidaolistView);
		// History stores the whole search as one comma-joined row.
		assertEquals(Arrays.asList("咳痰,胸痛"), rows(history, R.id.apply_name));
		// A null view is passed, so the history click has to work from the position alone.
		history.performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("咳痰", "胸痛"), TestBackend.nextStarted(5000).getSerializableExtra("zztzs"));
		// Rerunning from history does not add a second row.
		assertEquals(1, new CdssDatabaseHelper(main).getHistoryType4().size());

		main.findViewById(R.id.tv_del_history).performClick();
		// Clearing is confirmed with the dialog's negative button.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("清空历史成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(history, R.id.apply_name).size());
		assertEquals(0, new CdssDatabaseHelper(main).getHistoryType4().size());
	}

	@Test
	public void chosenSymptomsStayAfterAnotherBatch() throws Exception {
		find(main.findViewById(R.id.search_linear), "发热").performClick();
		TestBackend.waitFor(() -> true, 0);
		((TextView) main.findViewById(R.id.et_searchTxt)).setText("胸痛");
		main.findViewById(R.id.searchBtn).performClick();
		// Loading another batch replaces the grid, yet both chosen symptoms still reach the
		// search.
		main.findViewById(R.id.update).performClick();
		main.findViewById(R.id.searchBtn).performClick();
		assertEquals(Arrays.asList("发热", "胸痛"), TestBackend.nextStarted(5000).getSerializableExtra("zztzs"));
	}

	@Test
	public void afterRotationSelectOpensTheMenu() throws Exception {
		// recreate rebuilds the activity as on a configuration change. c.get() then returns the
		// new instance, which must reload the grid and still open the menu.
		ActivityController<TuiDaoMainActivity> c = Robolectric.buildActivity(TuiDaoMainActivity.class, main.getIntent()).setup().recreate();
		assertTrue(TestBackend.waitFor(() -> find(c.get().findViewById(R.id.search_linear), "咳嗽") != null, 10000));
		c.get().findViewById(R.id.tv_select).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, ((View) c.get().findViewById(R.id.slidingmenu_menu_2).getParent()).getVisibility());
	}

	@Test
	public void rangeMenuReloadsSymptomsAndTagTapUnselects() throws Exception {
		final ListView ranges = (ListView) main.findViewById(R.id.tdrangelistView);
		// The range list holds three ranges once loaded.
		assertTrue(TestBackend.waitFor(() -> rows(ranges, R.id.inner_title).size() == 3, 10000));
		View menu = (View) main.findViewById(R.id.slidingmenu_menu_2).getParent();
		assertEquals(View.INVISIBLE, menu.getVisibility());
		main.findViewById(R.id.tv_select).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Position 1 selects the range with key "2", whose symptoms replace the grid.
		ranges.performItemClick(null, 1, 1);
		assertTrue(TestBackend.waitFor(() -> find(main.findViewById(R.id.search_linear), "腹泻") != null, 10000));
		assertNull(find(main.findViewById(R.id.search_linear), "咳嗽"));
		View grid = main.findViewById(R.id.search_linear);
		find(grid, "腹痛").performClick();
		find(grid, "黑便").performClick();
		TestBackend.waitFor(() -> true, 0);
		// Tapping a chosen tag removes it, so only 黑便 is searched.
		find(main.findViewById(R.id.layout_classify), "腹痛").performClick();
		TestBackend.waitFor(() -> true, 0);
		assertNull(find(main.findViewById(R.id.layout_classify), "腹痛"));
		main.findViewById(R.id.searchBtn).performClick();
		Intent next = TestBackend.nextStarted(5000);
		assertEquals(Arrays.asList("黑便"), next.getSerializableExtra("zztzs"));
		assertEquals("2", ((TuiDaoRangeItem) next.getSerializableExtra("cat")).key);
		final TuiDaoTwoFragment two = Robolectric.buildActivity(TuiDaoTwoFragment.class, next).setup().get();
		final XListView list = (XListView) two.findViewById(R.id.resultListView);
		// Exactly one page matches within range 2.
		assertTrue(TestBackend.waitFor(() -> rows(list, R.id.tv_pageName).size() == 1, 10000));
		assertEquals("消化性溃疡", rows(list, R.id.tv_pageName).get(0));
	}
}
