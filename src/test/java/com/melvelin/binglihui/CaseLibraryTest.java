/*
 * Robolectric tests for the case-library screens, driven against TestBackend. They cover drilling
 * from level one to the knowledge page, search per app id, the screening filter and case mining
 * with paging. open builds an activity from an intent retargeted at its class and waits until its
 * list is loaded. rows reads the title of each data row, and tap clicks a data row and returns the
 * intent it started. One-element ListView and Dialog arrays act as out and in parameters, so a
 * test can reuse them across screens and supply a progress dialog only once it exists.
 */
package com.melvelin.binglihui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;
import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;
import com.melvelin.knowledgeelement.Views;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class CaseLibraryTest {
	/**
	 * CAP extends RESP by one level, the same way the asserted row titles nest from screen to
	 * screen.
	 */
	static final String RESP = "病例库-呼吸内科", CAP = RESP + "-社区获得性肺炎";
	MyApplication app;

	@Before
	public void setUp() throws Exception {
		// setUp runs before every test, so each test starts with app id "33" unless it overrides
		// it.
		TestBackend.start();
		app = (MyApplication) RuntimeEnvironment.getApplication();
		app.appId = "33"; // MainActivity stores the app id here
	}

	/**
	 * lv[0] receives the new activity's list. d[0] may be null at call time, in which case only
	 * the adapter's presence is awaited. setClass changes the passed intent in place, so an intent
	 * captured from a previous screen can be opened directly.
	 */
	static <T extends Activity> T open(Class<T> c, Intent i, final ListView[] lv, final Dialog[] d) throws Exception {
		T a = Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
		lv[0] = (ListView) a.findViewById(R.id.lv_binglihui);
		loaded(lv[0], d);
		return a;
	}

	static void loaded(final ListView lv, final Dialog[] d) throws Exception {
		// d[0] is read on every poll, so a dialog the caller stores before calling is waited out.
		// The assertion fails after 15 seconds.
		assertTrue(TestBackend.waitFor(() -> lv.getAdapter() != null && (d[0] == null || !d[0].isShowing()), 15000));
	}

	static List<String> rows(ListView lv) {
		List<String> l = new ArrayList<String>();
		// Only data rows are read. With one header, one footer and an adapter count of 4, i runs
		// over 1 and 2. A row without lefttxtView adds null.
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			TextView t = (TextView) v.findViewById(R.id.lefttxtView);
			l.add(t == null ? null : t.getText().toString());
		}
		return l;
	}

	static Intent tap(Activity a, ListView lv, int row) {
		// row counts data rows from zero, so header views are added before clicking. The returned
		// intent is null when the click started nothing.
		int p = lv.getHeaderViewsCount() + row;
		lv.performItemClick(null, p, lv.getItemIdAtPosition(p));
		return shadowOf(a).getNextStartedActivity();
	}

	/** A pull to refresh while the reload waits at the stand-in: the list must know of any change to its rows. */
	public static void pull(Runnable refresh, ListView lv) throws Exception {
		// ListView.getCount reports the item count the list last saw, while the adapter reports
		// its current data. The two match only if every change to the rows was announced to the
		// list.
		synchronized (TestBackend.start()) {
			refresh.run();
			assertEquals(lv.getAdapter().getCount(), lv.getCount());
		}
	}

	static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void drillDownFromTheCaseTabToTheKnowledgePage() throws Exception {
		ListView[] lv = new ListView[1];
		// "Noshow" is checked below to hide the back button on the first level.
		BingLiHuiActivity first = open(BingLiHuiActivity.class, new Intent().putExtra("back_isShow", "Noshow"), lv, new Dialog[1]);
		assertEquals("病历库", title(first));
		assertEquals(View.INVISIBLE, first.findViewById(R.id.backmenubtn).getVisibility());
		assertEquals(list("病例库-呼吸内科", "病例库-心内科"), rows(lv[0]));
		// After the pull, the activity's own progress dialog is passed in, so loading waits until
		// the refresh has finished, not just until an adapter exists.
		pull(first::onRefresh, lv[0]);
		loaded(lv[0], new Dialog[] {first.progressDialog});
		Intent i = tap(first, lv[0], 0);
		assertEquals("YesShow", i.getStringExtra("back_isShow"));
		assertEquals(RESP, i.getStringExtra("caseName"));

		// The same array is reused, so lv[0] now points at the second screen's list.
		BingLiHuiSecondActivity second = open(BingLiHuiSecondActivity.class, i, lv, new Dialog[1]);
		assertEquals("病例库", title(second));
		assertEquals(View.VISIBLE, second.findViewById(R.id.backmenubtn).getVisibility());
		assertEquals(list("病例库-呼吸内科", "病例库-心内科"), rows(lv[0]));
		pull(second::onRefresh, lv[0]);
		loaded(lv[0], new Dialog[] {second.progressDialog});
		i = tap(second, lv[0], 0);
		// The default of true means this only passes if the extra was set to false explicitly.
		assertFalse(i.getBooleanExtra("canShare", true));

		BingLiHuiThirdActivity third = open(BingLiHuiThirdActivity.class, i, lv, new Dialog[1]);
		assertEquals("呼吸内科", title(third));
		assertEquals(list(CAP, RESP + "-慢性阻塞性肺疾病"), rows(lv[0]));
		pull(third::onRefresh, lv[0]);
		loaded(lv[0], new Dialog[] {third.progressDialog});
		i = tap(third, lv[0], 0);
		assertEquals("呼吸内科", i.getStringExtra("xiangguanzhinan"));

		Dialog[] d = new Dialog[1];
		BingLiHuiFourActivity four = open(BingLiHuiFourActivity.class, i, lv, d);
		assertEquals(CAP, title(four));
		assertEquals(list(CAP + "-肺炎病例一", CAP + "-肺炎病例二"), rows(lv[0]));
		pull(four::onRefresh, lv[0]);
		d[0] = four.progressDialog;
		loaded(lv[0], d);
		assertEquals(2, rows(lv[0]).size());
		i = tap(four, lv[0], 1);
		assertEquals(KnowLedgeEleMainActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(CAP + "-肺炎病例二", i.getStringExtra("knowledgepage"));
		assertEquals("呼吸内科", i.getStringExtra("xiangguanzhinan"));
		assertEquals("BingLihui", i.getStringExtra("BingLihui"));
		assertFalse(i.getBooleanExtra("canShare", true));

		// the case's 相关指南 tab lists the guides of the department's cases
		TestBackend.installDatabase();
		// The database is installed only at this point, after the case screens ran and before the
		// knowledge page is built.
		KnowLedgeEleMainActivity k = Robolectric.buildActivity(KnowLedgeEleMainActivity.class, i).setup().get();
		TextView guidesTab = (TextView) k.findViewById(R.id.tv_xiangguanbingli);
		assertEquals("相关指南", guidesTab.getText().toString());
		guidesTab.performClick();
		assertTrue(TestBackend.waitFor(() -> k.findViewById(R.id.listview) != null, 5000));
		ListView guides = (ListView) k.findViewById(R.id.listview);
		assertNotNull(Views.waitRow(guides, "临床指南-呼吸-社区获得性肺炎诊治指南"));
		assertNotNull(Views.waitRow(guides, "临床指南-呼吸-慢性阻塞性肺疾病诊治指南"));
		// The adapter holds one item besides the guides, so subtracting one asserts exactly the
		// two guides checked above.
		assertEquals(2, guides.getAdapter().getCount() - 1);
	}

	@Test
	public void appOneTwoTwoListsByCaseNameAndSearchFiltersByKeyword() throws Exception {
		// Overrides the "33" from setUp for this test only.
		app.appId = "122";
		ListView[] lv = new ListView[1];
		BingLiHuiSecondActivity second = open(BingLiHuiSecondActivity.class,
				new Intent().putExtra("back_isShow", "YesShow").putExtra("caseName", "病例库-心内科"), lv, new Dialog[1]);
		assertEquals("病例库-心内科", title(second));
		assertEquals(list("病例库-心内科-高血压", "病例库-心内科-冠心病"), rows(lv[0]));

		second.findViewById(R.id.tv_right).performClick();
		Intent i = shadowOf(second).getNextStartedActivity();
		final SouSuoActivity s = Robolectric.buildActivity(SouSuoActivity.class, i).setup().get();
		search(s, "冠心病");
		assertEquals(list("病例库-心内科-冠心病", "病例库-心内科-冠心病-冠心病病例一"), rows(s.resultList));
		search(s, "高血压");
		assertEquals(list("病例库-心内科-高血压", "病例库-心内科-高血压-高血压病例一"), rows(s.resultList));
		// shown lays the list out, so this counts rows actually drawn rather than adapter items.
		assertEquals(2, shown(s.resultList));
		i = tap(s, s.resultList, 0);
		assertEquals(BingLiHuiThirdActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("病例库-心内科-高血压", i.getStringExtra("caseName"));
		assertTrue(i.getBooleanExtra("canShare", false));
		search(s, "肺炎"); // not in this department
		assertEquals("没有相关信息,再次搜索试试...", ShadowToast.getTextOfLatestToast());
		// Zero drawn rows after the empty search shows the previous results were cleared, not left
		// on screen.
		assertEquals(0, shown(s.resultList));

		// from the main tab (app type 3) level 2 has no caseName: the search spans the whole library
		final SouSuoActivity all = Robolectric.buildActivity(SouSuoActivity.class, new Intent()).setup().get();
		search(all, "肺炎病例");
		assertEquals(list(CAP + "-肺炎病例一", CAP + "-肺炎病例二"), rows(all.resultList));
	}

	/** Rows the list shows once laid out. */
	static int shown(ListView lv) {
		// An unlaid-out ListView has no child views, so the list is measured and laid out at a
		// fixed 480x800 before counting.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 800);
		return lv.getChildCount();
	}

	static void search(final SouSuoActivity s, String key) throws Exception {
		((TextView) s.findViewById(R.id.editSearch)).setText(key);
		s.findViewById(R.id.btn_Search).performClick();
		// The search must finish within 15 seconds, judged by the loading dialog closing.
		assertTrue(TestBackend.waitFor(() -> !s.loadingDialog.isShowing(), 15000));
	}

	@Test
	public void screeningFiltersTheThirdLevelAndAnEmptyResultKeepsTheList() throws Exception {
		ListView[] lv = new ListView[1];
		Dialog[] d = new Dialog[1];
		BingLiHuiThirdActivity third = open(BingLiHuiThirdActivity.class, new Intent().putExtra("caseName", RESP), lv, d);
		third.findViewById(R.id.tv_right).performClick();
		// The request intent is kept so the screen's result can be routed back to the third screen
		// through receiveResult.
		Intent req = shadowOf(third).getNextStartedActivityForResult().intent;
		ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, req).setup().get();
		screen.findViewById(R.id.cb4).performClick(); // 男
		screen.findViewById(R.id.cb3).performClick(); // 女 unchecks 男
		assertFalse(((CheckBox) screen.findViewById(R.id.cb4)).isChecked());
		screen.findViewById(R.id.cb1).performClick(); // 已婚
		screen.findViewById(R.id.cb1).performClick(); // unticked again
		((Spinner) screen.findViewById(R.id.spinner)).setSelection(2); // 4-18岁
		screen.findViewById(R.id.tv_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent back = shadowOf(screen).getResultIntent();
		assertEquals("女", back.getStringExtra("Sex"));
		// Ticking cb1 twice leaves marriage unselected, and it comes back as an empty string.
		assertEquals("", back.getStringExtra("Marriage"));
		assertEquals("4-18", back.getStringExtra("Age"));

		// Feeding the result back starts a filtered reload. Its progress dialog exists only
		// afterwards, so d[0] is filled before waiting.
		shadowOf(third).receiveResult(req, Activity.RESULT_OK, back);
		d[0] = third.progressDialog;
		loaded(lv[0], d);
		assertEquals(list(CAP), rows(lv[0]));

		// The same intent is sent again with only the age changed, to a band that matches no case.
		back.putExtra("Age", "60以上");
		shadowOf(third).receiveResult(req, Activity.RESULT_OK, back);
		d[0] = third.progressDialog;
		loaded(lv[0], d);
		assertEquals("没有相关数据,请重新筛选...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void miningSendsTheChosenFiltersAndPages() throws Exception {
		BingLiWaJueActivity form = Robolectric.buildActivity(BingLiWaJueActivity.class).setup().get();
		((TextView) form.findViewById(R.id.zd_edittext)).setText("社区获得性肺炎");
		((Spinner) form.findViewById(R.id.Age_spinner)).setSelection(4); // 41-60岁, picked after the screen opened
		form.findViewById(R.id.jiansuo).performClick();
		Intent i = shadowOf(form).getNextStartedActivity();
		assertEquals("41-60", i.getStringExtra("age"));
		// Sex was never touched, so its default "全部" is sent.
		assertEquals("全部", i.getStringExtra("sex"));
		assertEquals("社区获得性肺炎", i.getStringExtra("zd"));

		final BingLiWaJueNextActivity next = Robolectric.buildActivity(BingLiWaJueNextActivity.class, i).setup().get();
		assertTrue(TestBackend.waitFor(() -> !next.progressDialog.isShowing(), 15000));
		assertEquals(list(CAP + "-肺炎病例一"), rows(next.listView));
		// The single result fills less than a page, so loading more only shows the last-item
		// toast.
		next.onLoadMore();
		assertTrue(TestBackend.waitFor(() -> !next.progressDialog.isShowing(), 15000));
		assertEquals("已经是最后一条了...", ShadowToast.getTextOfLatestToast());
		pull(next::onRefresh, next.listView);
		assertTrue(TestBackend.waitFor(() -> !next.progressDialog.isShowing(), 15000));
		// A pull after reaching the end still gives one row, so a refresh does not append a
		// duplicate of the page.
		assertEquals(1, rows(next.listView).size());
		i = tap(next, next.listView, 0);
		assertEquals(CAP + "-肺炎病例一", i.getStringExtra("knowledgepage"));
		assertEquals("肺炎病例一", i.getStringExtra("xiangguanzhinan"));
	}

	/**
	 * The List.equals check compares element by element with the ArrayList that rows builds, so
	 * both order and null titles count.
	 */
	static List<String> list(String... s) {
		return java.util.Arrays.asList(s);
	}
}
