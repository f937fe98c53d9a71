/*
 * Robolectric tests that walk the symptom-inference screens against the local back end and the
 * installed database, in order: main symptom, symptom category, follow-up symptoms, then the
 * deduced result. Each step acts on one activity's list, takes the intent the app started next,
 * and builds the next activity from it, so the steps only work in screen order. The first test
 * also checks the deduce history row written by the first pick. The second covers search mode,
 * refusal toasts for empty picks, a pick with no result, and the toast shown without a network.
 */
package com.melvelin.symptominfer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.LabeledRecord;
import com.melvelin.knowledgeelement.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class SymptomInferTest {
	Application app;

	@Before
	public void setUp() throws Exception {
		// TestBackend.app() starts the server once per JVM but copies cdss.db over the old file
		// before every test, so history rows never carry from one test into the next.
		app = TestBackend.app();
	}

	<T extends android.app.Activity> T open(Class<T> cls, Intent in) throws Exception {
		// With a null intent, this waits up to 5 s for the next started activity. A null from that
		// wait would throw at getComponent, and a different screen fails the class check.
		Intent next = in != null ? in : TestBackend.nextStarted(5000);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	@Test
	public void mainSymptomThenClassifyThenFollowSymptomsGiveResultAndHistory() throws Exception {
		MainSymptomActivity main = open(MainSymptomActivity.class, new Intent(app, MainSymptomActivity.class).putExtra("bookname", "内科症状"));
		Views.clickRow(main.listView, Views.waitRow(main.listView, "咳嗽"));
		Cursor c = new CdssDatabaseHelper(app).getDeduceCursor();
		c.moveToFirst();
		// Reads columns 0 to 3 of the first deduce row, joined with bars, so one assert checks
		// book, the second column, mode and symptom together.
		assertEquals("内科症状|2|导航模式|咳嗽", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));
		c.close();

		SymptomSortActivity sort = open(SymptomSortActivity.class, null);
		Views.waitRow(sort.listView, "急性咳嗽");
		// Refreshes through the same listener type the activity uses, then waits for the loading
		// dialog to close, so the row click lands on the reloaded list.
		com.melvelin.binglihui.CaseLibraryTest.pull(new SymptomSortRefreshListener(sort)::onRefresh, sort.listView);
		TestBackend.waitFor(() -> !sort.loadingDialog.isShowing(), 10000);
		Views.waitRow(sort.listView, "慢性咳嗽").performClick();
		sort.findViewById(R.id.next_symptomsort).performClick();

		FollowSymptomActivity follow = open(FollowSymptomActivity.class, null);
		Views.waitRow(follow.listView, "咳痰").performClick();
		Views.waitRow(follow.listView, "气短").performClick();
		follow.findViewById(R.id.next_followsymptom).performClick();

		DeduceResultActivity result = open(DeduceResultActivity.class, null);
		Views.waitRow(result.resultList, "慢性阻塞性肺疾病");
		assertEquals(1, result.resultList.getAdapter().getCount());
	}

	@Test
	public void searchModeShowsRelatedSymptomsAndEmptyPicksAreRefused() throws Exception {
		LabeledRecord r = new LabeledRecord();
		r.setLabel("内科症状");
		r.setExtra("103");
		r.setNote("检索模式");
		// This record's label, extra and note go in as the followSymptom extra, so the follow-up
		// screen opens in search mode without the two screens before it.
		FollowSymptomActivity follow = open(FollowSymptomActivity.class, new Intent(app, FollowSymptomActivity.class).putExtra("followSymptom", r));
		Views.waitRow(follow.listView, "尿频尿急");
		follow.findViewById(R.id.next_followsymptom).performClick();
		assertEquals("请选择症状！！！", ShadowToast.getTextOfLatestToast());
		Views.waitRow(follow.listView, "寒战").performClick();
		assertEquals(2, follow.listView.getAdapter().getCount() - 1);
		Views.waitRow(follow.listView, "尿频尿急").performClick();
		follow.findViewById(R.id.next_followsymptom).performClick();
		Views.waitRow(open(DeduceResultActivity.class, null).resultList, "尿路感染");

		// a pick no result holds shows the placeholder row
		Intent in = new Intent(app, DeduceResultActivity.class).putExtra("bookname", "内科症状").putExtra("symptomIds", "103,105");
		Views.waitRow(open(DeduceResultActivity.class, in).resultList, "无推导结果！！！");

		r.setExtra("1");
		r.setNote("导航模式");
		SymptomSortActivity sort = open(SymptomSortActivity.class, new Intent(app, SymptomSortActivity.class).putExtra("softSymptom", r));
		Views.waitRow(sort.listView, "感染性发热");
		sort.findViewById(R.id.next_symptomsort).performClick();
		assertEquals("没有选择分类！！！", ShadowToast.getTextOfLatestToast());

		// With no active network, the next SymptomSortActivity toasts instead of loading. The
		// shadow setting holds for the rest of this test.
		org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		open(SymptomSortActivity.class, new Intent(app, SymptomSortActivity.class).putExtra("softSymptom", r));
		assertEquals("请先检查网络！", ShadowToast.getTextOfLatestToast());
	}
}
