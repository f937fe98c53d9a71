/*
 * Checks the symptom self-check flow. Symptoms are chosen by typing or from hot words and sent as
 * an ordered list in the "zztzs" extra to the result screen, which pages the matching drugs; past
 * checks are kept in a history tab. Each test installs the database and runs start(), which
 * reaches the check screen through the app-list tile and waits for the symptom fragment's loading
 * dialog to close. add() types a symptom and presses the search button. Pressing that button again
 * without typing runs the check on the chosen symptoms.
 */
package com.melvelin.pharmace;

import static com.melvelin.guidetodeduce.TuiDaoTest.click;
import static com.melvelin.guidetodeduce.TuiDaoTest.find;
import static com.melvelin.guidetodeduce.TuiDaoTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.melvelin.common.XListView;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.MyApplication;
import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class SymptomsTest {
	SymptomsOfSelfMainActivity main;

	@Before
	public void open() throws Exception {
		TestBackend.installDatabase();
		start();
	}

	void start() throws Exception {
		((MyApplication) RuntimeEnvironment.getApplication()).typeId = "9";
		// as YingYongActivity's 症状自查 tile starts it
		YingYongActivity apps = Robolectric.buildActivity(YingYongActivity.class).setup().get();
		apps.findViewById(R.id.tv_zhengzhuang).performClick();
		Intent in = TestBackend.nextStarted(2000);
		// The tile passes an empty menuFlag extra rather than leaving it out.
		assertEquals("", in.getStringExtra("menuFlag"));
		main = Robolectric.buildActivity(SymptomsOfSelfMainActivity.class, in).setup().get();
		final SymptomsOfSelf pick = (SymptomsOfSelf) main.getSupportFragmentManager().findFragmentById(R.id.slidingmenu_content);
		// Waiting for this dialog ensures the hot words are in place before a test reads or clicks
		// them.
		assertTrue(TestBackend.waitFor(() -> !pick.loadingDialog.isShowing(), 10000));
	}

	void add(String symptom) {
		((TextView) main.findViewById(R.id.et_searchTxt)).setText(symptom);
		main.findViewById(R.id.searchBtn).performClick();
	}

	@Test
	public void drugsHavingBothSymptomsArePagedAndOpen() throws Exception {
		add("发热");
		add("咳嗽");
		add("头痛");
		// Clicking a chosen symptom's view in the classify area removes it. The wait lets that
		// removal reach the layout before it is checked.
		find(main.findViewById(R.id.layout_classify), "头痛").performClick();
		TestBackend.waitFor(() -> true, 0);
		assertNull(find(main.findViewById(R.id.layout_classify), "头痛"));
		main.findViewById(R.id.searchBtn).performClick();
		Intent next = TestBackend.nextStarted(5000);
		// Only the two remaining symptoms are sent, in the order they were added.
		assertEquals(Arrays.asList("发热", "咳嗽"), next.getSerializableExtra("zztzs"));

		SymptomsOfSelfResultFragment result = Robolectric.buildActivity(SymptomsOfSelfResultFragment.class, next).setup().get();
		final XListView list = (XListView) result.findViewById(R.id.resultListView);
		// The first page holds 20 drugs that match both symptoms.
		assertTrue(TestBackend.waitFor(() -> rows(list, R.id.tv_pageName).size() == 20, 10000));
		// The load-more control is the first child of the view for the adapter's last position.
		final View more = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
		more.performClick();
		assertTrue(TestBackend.waitFor(() -> rows(list, R.id.tv_pageName).size() == 21, 10000));
		List<String> names = rows(list, R.id.tv_pageName);
		assertTrue(names.contains("阿莫西林"));
		assertFalse(names.contains("对乙酰氨基酚")); // fever only
		more.performClick();
		// A further load finds nothing more and shows a toast instead, so the list keeps its 21
		// rows.
		assertTrue(TestBackend.waitFor(() -> "已经到最后一条啦！！".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(21, rows(list, R.id.tv_pageName).size());

		// Click positions run one ahead of the row index, so +1 is added to reach the row named
		// 阿莫西林.
		int at = names.indexOf("阿莫西林") + 1;
		list.performItemClick(null, at, at);
		Intent page = TestBackend.nextStarted(2000);
		assertEquals(KnowLedgeEleMainActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("药品-抗感染-阿莫西林", page.getStringExtra("knowledgepage"));
	}

	@Test
	public void afterRotationHotWordsShow() throws Exception {
		// recreate() rebuilds the activity as a configuration change does. The hot words must load
		// again into the new views.
		final SymptomsOfSelfMainActivity again = Robolectric.buildActivity(SymptomsOfSelfMainActivity.class, main.getIntent()).setup().recreate().get();
		assertTrue(TestBackend.waitFor(() -> find(again.findViewById(R.id.search_linear), "腹痛") != null, 10000));
	}

	@Test
	public void chosenSymptomsStayAfterAnotherBatch() throws Exception {
		// A hot word is picked first, then a typed symptom is added. The update view swaps in
		// another batch of hot words, and both chosen symptoms must survive it in the order they
		// were picked.
		find(main.findViewById(R.id.search_linear), "腹痛").performClick();
		TestBackend.waitFor(() -> true, 0);
		add("发热");
		main.findViewById(R.id.update).performClick();
		main.findViewById(R.id.searchBtn).performClick();
		assertEquals(Arrays.asList("腹痛", "发热"), TestBackend.nextStarted(5000).getSerializableExtra("zztzs"));
	}

	@Test
	public void hotWordsAreSingleSymptomsThenThoseOfPastChecks() throws Exception {
		assertTrue(find(main.findViewById(R.id.search_linear), "腹痛") != null); // first start: the hot words
		add("发热");
		add("咳嗽");
		main.findViewById(R.id.searchBtn).performClick();
		assertEquals(Arrays.asList("发热", "咳嗽"), TestBackend.nextStarted(5000).getSerializableExtra("zztzs"));

		start(); // the next start
		View hot = main.findViewById(R.id.search_linear);
		// After one check, the hot words shown are the single symptoms of past checks. Neither the
		// combined "发热,咳嗽" nor the earlier hot word 腹痛 appears.
		assertNull(find(hot, "发热,咳嗽"));
		assertNull(find(hot, "腹痛"));
		find(hot, "咳嗽").performClick();
		TestBackend.waitFor(() -> true, 0);
		main.findViewById(R.id.searchBtn).performClick();
		assertEquals(Arrays.asList("咳嗽"), TestBackend.nextStarted(5000).getSerializableExtra("zztzs"));
	}

	@Test
	public void historyIsSavedRerunRefusedAsInputAndCleared() throws Exception {
		main.findViewById(R.id.searchBtn).performClick();
		// Searching with nothing chosen only shows a toast and starts nothing.
		assertEquals("还未选择症状!", ShadowToast.getTextOfLatestToast());
		add("腹痛");
		main.findViewById(R.id.searchBtn).performClick();
		assertEquals(Arrays.asList("腹痛"), TestBackend.nextStarted(5000).getSerializableExtra("zztzs"));
		// Typing a symptom set that already has a history entry is refused with a toast.
		add("腹痛");
		assertEquals("历史中已存在，请查看历史！！！", ShadowToast.getTextOfLatestToast());

		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag("历史");
		ListView history = (ListView) main.findViewById(R.id.tuidaolistView);
		assertEquals(Arrays.asList("腹痛"), rows(history, R.id.apply_name));
		// Tapping a history row reruns that check with the same symptoms.
		history.performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("腹痛"), TestBackend.nextStarted(5000).getSerializableExtra("zztzs"));
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag("热词");
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag("历史");
		// Switching tabs away and back reloads the history view before this check.
		assertEquals(Arrays.asList("腹痛"), rows(history, R.id.apply_name)); // the repeated check is listed once

		// In the confirm dialog, the negative button is the one that clears. Both the list and the
		// history in the database end up empty.
		main.findViewById(R.id.tv_del_history).performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("清空历史成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(history, R.id.apply_name).size());
		assertEquals(0, new CdssDatabaseHelper(main).getRecentHistoryType6().size());
	}
}
