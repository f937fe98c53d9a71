/*
 * Drives the knowledge-mining screens under Robolectric against TestBackend. open builds
 * KonwledgeMainActivity with a menu flag and returns the fragment in the sliding-menu content
 * slot, next checks that the next started intent targets the expected screen with the expected key
 * and range extras and then builds that screen, and toast polls for an exact toast text. Tests
 * chain these calls: a search on one screen starts another, whose lists are polled with
 * Views.waitRow until rows appear. main is set only by open, so fragment look-ups through it must
 * come after an open call.
 */
package com.melvelin.knowledgemining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;
import com.melvelin.knowledgeelement.Views;
import com.melvelin.medicalapp.PayPageActivity;
import com.melvelin.medicalapp.SearchActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeMiningTest {
	/**
	 * Comes from TestBackend in setUp; the first test casts it to MyApplication to set typeId and
	 * appId before searching.
	 */
	Application app;
	/**
	 * Reassigned by every open call; the range test reads the right-hand menu fragment through it.
	 */
	KonwledgeMainActivity main;

	@Before
	public void setUp() throws Exception {
		app = TestBackend.app();
	}

	/**
	 * menuid is "109" for any non-empty flag and "" otherwise; e.g. open("1") sends menuid 109 and
	 * menuFlag 1, and the pay test expects 109 on the pay intent. If the content fragment never
	 * appears within 5 seconds, the method returns null rather than failing.
	 */
	KnowledgeFirFragment open(String flag) throws Exception {
		Intent in = new Intent(app, KonwledgeMainActivity.class).putExtra("menuid", flag.isEmpty() ? "" : "109")
				.putExtra("menuName", "").putExtra("menuPrice", "").putExtra("menuFlag", flag);
		main = Robolectric.buildActivity(KonwledgeMainActivity.class, in).setup().get();
		TestBackend.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.slidingmenu_content) != null, 5000);
		return (KnowledgeFirFragment) main.getSupportFragmentManager().findFragmentById(R.id.slidingmenu_content);
	}

	/**
	 * Passes at once if the latest toast already has this text, even one shown before the step
	 * under test.
	 */
	static void toast(String text) throws Exception {
		assertEquals(true, TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 15000));
	}

	<T extends android.app.Activity> T next(Class<T> cls, String key, String range) throws Exception {
		// range null skips the range check, as for KnowledgeTwoActivity, which gets no range of
		// its own.
		Intent next = TestBackend.nextStarted(15000);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		assertEquals(key, next.getStringExtra("key"));
		if (range != null) assertEquals(range, next.getStringExtra("range"));
		// The started intent is reused, so the new screen sees the same key and range extras just
		// checked.
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	@Test
	public void hotWordSearchesAllRangesKeepsHistoryAndOpensPage() throws Exception {
		// 咳嗽 was searched in the books before
		((com.melvelin.gclass.MyApplication) app).typeId = "1";
		((com.melvelin.gclass.MyApplication) app).appId = "1";
		// typeId and appId are set first, since the book search runs under those ids.
		SearchActivity books = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra("type", "book")).setup().get();
		((TextView) books.findViewById(R.id.editSearch)).setText("咳嗽");
		books.findViewById(R.id.btn_Search).performClick();
		final ListView found = (ListView) books.findViewById(R.id.lv_search);
		// At least one result row shows the search finished, so its history is stored before the
		// knowledge screen opens.
		assertEquals(true, TestBackend.waitFor(() -> found.getAdapter().getCount() > 0, 10000));

		final KnowledgeFirFragment fir = open("");
		// 胸痛 showing means the hot words have loaded, so the 咳嗽 word next to it can be clicked.
		TestBackend.waitFor(() -> Views.find(fir.getView(), "胸痛") != null, 15000);
		Views.find(fir.getView(), "咳嗽").performClick();
		// A hot-word click searches every range, which the screen receives as the range "全部".
		KnowledgeThreeActivity three = next(KnowledgeThreeActivity.class, "咳嗽", "全部");
		// The search also adds 咳嗽 to the fragment's own history list.
		assertNotNull(Views.waitRow(fir.listView, "咳嗽"));

		Views.clickRow(three.resultListView, Views.waitRow(three.resultListView, "社区获得性肺炎"));
		Intent page = TestBackend.nextStarted(5000);
		assertEquals(KnowLedgeEleMainActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("内科学-呼吸系统疾病-社区获得性肺炎", page.getStringExtra("knowledgepage"));
		// With every result on the first page, the load-more row only answers with the last-page
		// toast.
		Views.find(three.resultListView, "查看更多").performClick();
		toast("已经是最后一页啦!");

		// a second search in the same screen starts again from the first page
		three.searchInput.setText("胸痛");
		three.searchButton.performClick();
		assertNotNull(Views.waitRow(three.resultListView, "冠心病"));
		// then one with no result empties the list
		three.searchInput.setText("无此词");
		three.searchButton.performClick();
		toast("暂无数据!");
		// Null here means the empty search removed the earlier 冠心病 row, not just hid it.
		assertEquals(null, Views.find(three.resultListView, "冠心病"));
		String words = "";
		// Each history name is followed by a comma, e.g. "咳嗽,胸痛,", so contains("咳嗽,") looks for
		// that name at its end.
		for (Object v : new CdssDatabaseHelper(app).getHistoryType5()) words += ((NamedValue) v).name + ",";
		assertEquals(true, words.contains("咳嗽,") && words.contains("胸痛,"));
	}

	@Test
	public void tickedRangeLeadsThroughRangeTreeAndHistoryClears() throws Exception {
		final KnowledgeFirFragment fir = open("");
		KnowledgeRightFragment right = (KnowledgeRightFragment) main.getSupportFragmentManager().findFragmentById(R.id.slidingmenu_menu_2);
		ExpandableListView ranges = (ExpandableListView) right.getView().findViewById(R.id.expandableListView);
		((View) Views.waitRow(ranges, "临床表现").getParent()).performClick();
		// Group 2, child 2 is packed, turned into a flat position and used as a child index; this
		// matches only while the list shows from its first row, as the tall layout of waitRow
		// leaves it.
		View drugs = ranges.getChildAt(ranges.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 2)));
		((View) Views.find(drugs, "适应症").getParent()).performClick();
		fir.searchButton.performClick();
		toast("请输入关键字");
		fir.keywordInput.setText("咳嗽");
		fir.searchButton.performClick();

		KnowledgeTwoActivity two = next(KnowledgeTwoActivity.class, "咳嗽", null);
		// One entry per range ticked in the right-hand menu.
		assertEquals(2, two.ranges.size());
		((View) Views.waitRow(two.listView, "临床表现").getParent()).performClick();
		// A range row sends its group and child titles joined with "-".
		KnowledgeThreeActivity three = next(KnowledgeThreeActivity.class, "咳嗽", "诊疗指南-临床表现");
		assertNotNull(Views.waitRow(three.resultListView, "社区获得性肺炎"));
		assertNotNull(Views.waitRow(three.resultListView, "慢性阻塞性肺疾病"));
		assertNull(Views.find(three.resultListView, "社区获得性肺炎诊治指南")); // 咳嗽 only in its 诊断
		((View) Views.waitRow(two.listView, "适应症").getParent()).performClick();
		three = next(KnowledgeThreeActivity.class, "咳嗽", "药品字典-适应症");
		// 咳嗽 has no hit under the drug range; the next search in this screen keeps that range.
		toast("暂无数据!");
		three.searchInput.setText("肺炎");
		three.searchButton.performClick();
		assertNotNull(Views.waitRow(three.resultListView, "阿莫西林"));
		assertNotNull(Views.waitRow(three.resultListView, "头孢呋辛"));

		// Laying the list out again makes sure the history row exists before it is cleared.
		Views.waitRow(fir.listView, "咳嗽");
		fir.getView().findViewById(R.id.tv_del_history).performClick();
		// In this dialog the negative button is the one that confirms clearing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		toast("清空历史成功!");
		assertEquals(true, TestBackend.waitFor(() -> fir.listView.getAdapter().getCount() == 0, 5000));
	}

	@Test
	public void afterRotationSelectOpensTheMenu() throws Exception {
		open("");
		// recreate rebuilds the screen from the first launch's intent, as after a rotation.
		ActivityController<KonwledgeMainActivity> c = Robolectric.buildActivity(KonwledgeMainActivity.class, main.getIntent()).setup().recreate();
		assertEquals(true, TestBackend.waitFor(() -> Views.find(c.get().findViewById(R.id.slidingmenu_content), "胸痛") != null, 15000));
		c.get().findViewById(R.id.tv_select).performClick();
		// Lets main-looper work due within 500 ms run, so the menu can open before its container
		// is checked.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		assertEquals(View.VISIBLE, ((View) c.get().findViewById(R.id.slidingmenu_menu_2).getParent()).getVisibility());
	}

	@Test
	public void payPerUseMenuCountsFreeUsesAndOffersPayment() throws Exception {
		// Flag "1" is the pay-per-use menu: opening it shows the free-use dialog, whose positive
		// button leads to the pay page.
		open("1");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还能免费使用9次！", org.robolectric.Shadows.shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent pay = TestBackend.nextStarted(5000);
		assertEquals(PayPageActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("109", pay.getStringExtra("menuid"));
	}
}
