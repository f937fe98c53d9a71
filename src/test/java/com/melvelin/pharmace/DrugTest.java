/*
 * Walks the app-list screen's tiles into the drug-class, clinical-pathway, news and paid-module
 * screens, checking the lists each one loads from the test back end and the intents each tap
 * starts. Every test begins from a freshly built app-list screen, with typeId "9" and appId "1"
 * set on the application. open() clicks a tile and returns the intent the click started. Loads run
 * as AsyncTasks, so the tests either wait on a list's contents or queue a marker on AsyncTask's
 * serial executor to know that earlier tasks have ended. Pull-to-refresh is simulated by calling a
 * screen's refresh callback directly. List rows are read and tapped through helpers shared with
 * TuiDaoTest.
 */
package com.melvelin.pharmace;

import static com.melvelin.guidetodeduce.TuiDaoTest.click;
import static com.melvelin.guidetodeduce.TuiDaoTest.find;
import static com.melvelin.guidetodeduce.TuiDaoTest.rows;
import static com.melvelin.guidetodeduce.TuiDaoTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;
import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;
import com.melvelin.medicalapp.LoginNewActivity;
import com.melvelin.medicalapp.PayPageActivity;
import com.melvelin.medicalapp.SearchActivity;
import com.melvelin.medicalapp.ZiXunActivity;
import com.melvelin.medicinebook.ClassifyAndPageActivity;
import com.zy.specialdept.DeptNavBookActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class DrugTest {
	MyApplication app;
	YingYongActivity apps;

	@Before
	public void start() throws Exception {
		// The ids are set on the application before the screen is built, so they are already in
		// place when it is created.
		app = TestBackend.app();
		app.typeId = "9";
		app.appId = "1";
		apps = Robolectric.buildActivity(YingYongActivity.class).setup().get();
	}

	/**
	 * Clicks the view with the given id and returns the next started intent, waiting up to 10
	 * seconds. A tile that refuses the user with a toast still starts an activity this way, as the
	 * login case below shows.
	 */
	Intent open(int tile) throws Exception {
		apps.findViewById(tile).performClick();
		return TestBackend.nextStarted(10000);
	}

	@Test
	public void drugClassesLoadPerTabAndOpenTheirPages() throws Exception {
		YaoPinActivity drugs = Robolectric.buildActivity(YaoPinActivity.class, open(R.id.tv_yaopin)).setup().get();
		final ListView west = (ListView) drugs.findViewById(R.id.lv_xiyao);
		// Robolectric's TabHost also fires the listener on setCurrentTab(0), so 西药 loads twice into the shared
		// list: let both loads end (the tasks run one after another) before going on
		final boolean[] done = {false};
		// The serial executor runs tasks one after another. Once this marker has run, every task
		// queued before it has finished its background work.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done[0] = true);
		assertTrue(TestBackend.waitFor(() -> done[0], 10000));
		// As in the advert test, a wait lets pending main-thread work, such as the tasks'
		// onPostExecute, run; with a true condition and no timeout it does only that.
		TestBackend.waitFor(() -> true, 0);
		// The LinkedHashSet drops the duplicate rows that the double load can leave, while keeping
		// their order.
		assertEquals(Arrays.asList("抗微生物药", "心血管药"), new ArrayList<String>(new LinkedHashSet<String>(rows(west, R.id.lefttxtView))));
		TabHost tabs = (TabHost) drugs.findViewById(R.id.tabhost);
		// Selecting a tab starts the load of that tab's own list, and each wait covers that
		// request.
		tabs.setCurrentTabByTag("中成药");
		final ListView patent = (ListView) drugs.findViewById(R.id.lv_chengyao);
		assertTrue(TestBackend.waitFor(() -> rows(patent, R.id.lefttxtView).equals(Arrays.asList("解表剂")), 10000));
		tabs.setCurrentTabByTag("中草药");
		final ListView herbal = (ListView) drugs.findViewById(R.id.lv_caoyao);
		assertTrue(TestBackend.waitFor(() -> rows(herbal, R.id.lefttxtView).equals(Arrays.asList("解表药")), 10000));
		// Position 1 is the first class row here, just as position 2 is the second page below. The
		// tap starts the class screen with the tab name and class name joined by a dash.
		tap(herbal, 1);
		Intent cls = TestBackend.nextStarted(1000);
		assertEquals("中草药-解表药", cls.getStringExtra("classifyname"));

		ClassifyAndPageActivity book = Robolectric.buildActivity(ClassifyAndPageActivity.class, cls).setup().get();
		final ListView pages = (ListView) book.findViewById(R.id.lv_classify_page);
		assertTrue(TestBackend.waitFor(() -> rows(pages, R.id.lefttxtView).equals(Arrays.asList("麻黄", "桂枝")), 10000));
		tap(pages, 2);
		Intent page = TestBackend.nextStarted(1000);
		assertEquals(KnowLedgeEleMainActivity.class.getName(), page.getComponent().getClassName());
		// A page opens the knowledge screen with the tab, class and page names joined by dashes.
		assertEquals("中草药-解表药-桂枝", page.getStringExtra("knowledgepage"));
	}

	@Test
	public void clinicalPathwayListsItsGuideMenusAndSearchesBooks() throws Exception {
		TestBackend.installDatabase();
		// A user id stored under "myuid" in the userInfo preferences is what the screens take as
		// being logged in, as the paid-tools test also shows.
		app.getSharedPreferences("userInfo", 0).edit().putString("myuid", "10002").commit();
		// the screen gets the extras of the 临床 entry (menu 370)
		Intent in = new Intent(open(R.id.tv_linchuang)).setClass(app, LinChuangActivity.class);
		final LinChuangActivity lc;
		synchronized (TestBackend.start()) { // the first load waits at the stand-in; its dialog closed, the user pulls
			lc = Robolectric.buildActivity(LinChuangActivity.class, in).setup().get();
			// The refresh callback is called within the lock, so the pull begins while the first
			// load is still held back.
			new LinChuangCallback(lc).onRefresh();
		}
		final CountDownLatch bothLoaded = new CountDownLatch(1);
		// The latch is counted down by a marker on the serial executor, which proves that both
		// loads' background work has ended. The wait also needs the single menu row to be on
		// screen.
		AsyncTask.SERIAL_EXECUTOR.execute(bothLoaded::countDown);
		assertTrue(TestBackend.waitFor(() -> bothLoaded.getCount() == 0 && rows(lc.menuList, R.id.lefttxtView).equals(Arrays.asList("临床指南")), 10000));
		synchronized (TestBackend.start()) { // a pull to refresh; the reload waits at the stand-in meanwhile
			new LinChuangCallback(lc).onRefresh();
			assertEquals(lc.menuList.getAdapter().getCount(), lc.menuList.getCount()); // the list knows of the change
		}
		assertTrue(TestBackend.waitFor(() -> rows(lc.menuList, R.id.lefttxtView).equals(Arrays.asList("临床指南")), 10000));
		// Tapping the guide menu opens its book screen with that menu's id, "103".
		tap(lc.menuList, 1);
		Intent book = TestBackend.nextStarted(1000);
		assertEquals(ClassifyAndPageActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("103", book.getStringExtra("menuid"));

		lc.searchButton.performClick();
		SearchActivity s = Robolectric.buildActivity(SearchActivity.class, TestBackend.nextStarted(1000)).setup().get();
		((TextView) s.findViewById(R.id.editSearch)).setText("高血压防治");
		s.findViewById(R.id.btn_Search).performClick();
		final ListView found = (ListView) s.findViewById(R.id.lv_search);
		// Searching the phrase finds exactly one page, which opens with its full dash-joined path.
		assertTrue(TestBackend.waitFor(() -> found.getAdapter().getCount() == 1, 10000));
		tap(found, 0);
		assertEquals("临床指南-心血管-高血压防治指南", TestBackend.nextStarted(1000).getStringExtra("knowledgepage"));
	}

	@Test
	public void emptyDrugCategoryShowsItsPlaceholderOnItsOwnTab() throws Exception {
		YaoPinActivity drugs = Robolectric.buildActivity(YaoPinActivity.class, open(R.id.tv_yaopin)).setup().get();
		final ListView west = (ListView) drugs.findViewById(R.id.lv_xiyao);
		// Both lists are first loaded normally, so the placeholder seen later comes from a failed
		// reload and not from a load that never ran.
		assertTrue(TestBackend.waitFor(() -> rows(west, R.id.lefttxtView).contains("抗微生物药"), 10000));
		TabHost tabs = (TabHost) drugs.findViewById(R.id.tabhost);
		tabs.setCurrentTabByTag("中成药");
		final ListView patentList = (ListView) drugs.findViewById(R.id.lv_chengyao);
		assertTrue(TestBackend.waitFor(() -> rows(patentList, R.id.lefttxtView).contains("解表剂"), 10000));
		synchronized (TestBackend.start()) { // its pull to refresh; the reload waits at the stand-in meanwhile
			// The patent list's own refresh callback reloads it, and the reload must bring the
			// same class back.
			new YaoPinPatentCallback(drugs).onRefresh();
			assertEquals(patentList.getAdapter().getCount(), patentList.getCount()); // the list knows of the change
		}
		assertTrue(TestBackend.waitFor(() -> rows(patentList, R.id.lefttxtView).contains("解表剂"), 10000));
		// Switching away and back makes the 中成药 tab load again, this time under the host changed
		// below.
		tabs.setCurrentTabByTag("西药");
		assertTrue(TestBackend.waitFor(() -> rows(west, R.id.lefttxtView).contains("抗微生物药"), 10000));
		// The host is saved and restored in finally, so later tests reach the back end again.
		String host = System.getProperty("cdss.host");
		System.setProperty("cdss.host", "127.0.0.1:1"); // the back end answers nothing for 中成药
		try {
			tabs.setCurrentTabByTag("中成药");
			final ListView patent = (ListView) drugs.findViewById(R.id.lv_chengyao);
			// The failed load shows the placeholder on the 中成药 list itself, found by its text.
			assertTrue(TestBackend.waitFor(() -> find(patent, "暂无数据,下拉刷新试试！") != null, 10000));
		} finally {
			System.setProperty("cdss.host", host);
		}
		// offline, 中草药
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tabs.setCurrentTabByTag("中草药");
		final ListView herbal = (ListView) drugs.findViewById(R.id.lv_caoyao);
		// With no active network, 中草药 must show the same placeholder within one second.
		assertTrue(TestBackend.waitFor(() -> find(herbal, "暂无数据,下拉刷新试试！") != null, 1000));
	}

	@Test
	public void newsPageShowsLatestAndOpensIt() throws Exception {
		app.appId = "33"; // the news belongs to this app's id
		final FirstPageActivity news = Robolectric.buildActivity(FirstPageActivity.class).setup().get();
		final ListView list = (ListView) news.findViewById(R.id.listactive);
		// The list holds exactly one news item, and the header view above it reads 最新资讯.
		assertTrue(TestBackend.waitFor(() -> rows(list, R.id.apply_name).size() == 1, 10000));
		assertEquals("最新资讯", ((TextView) news.findViewById(R.id.tv_newNum)).getText().toString());
		assertEquals("2015版社区获得性肺炎指南解读上线", rows(list, R.id.apply_name).get(0));
		tap(list, 0);
		assertEquals("2015版社区获得性肺炎指南解读上线", TestBackend.nextStarted(1000).getStringExtra("knowledgepage"));
		// The more view opens the full news list screen.
		news.findViewById(R.id.tv_more).performClick();
		assertEquals(ZiXunActivity.class.getName(), TestBackend.nextStarted(1000).getComponent().getClassName());
	}

	@Test
	public void paidToolsNeedLoginThenCountFreeUsesThenPay() throws Exception {
		// Without a user id, the paid tile shows a login toast and starts the login screen
		// instead.
		Intent login = open(R.id.tv_yixue);
		assertEquals("您还未登录，请登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());

		app.getSharedPreferences("userInfo", 0).edit().putString("myuid", "10002").commit();
		Intent tools = open(R.id.tv_yixue);
		assertEquals(DeptNavBookActivity.class.getName(), tools.getComponent().getClassName());
		// Once logged in, the tool tile opens the department book screen, and the guide tile opens
		// the book screen with menu 370 and menuFlag "1".
		assertEquals("666666", tools.getStringExtra("menuid"));
		Intent guide = open(R.id.tv_linchuang);
		assertEquals(ClassifyAndPageActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals("370", guide.getStringExtra("menuid"));
		assertEquals("1", guide.getStringExtra("menuFlag"));

		// an unpaid 收费模块 counts down its free uses and offers to pay
		ClassifyAndPageActivity book = Robolectric.buildActivity(ClassifyAndPageActivity.class, guide).setup().get();
		// Creating the book screen for an unpaid module uses one free use. The "linchuang" count
		// in the "share" preferences drops from its default of 10 to 9, and the dialog reports the
		// uses left. The default passed to getInt means an absent key would read as 10 and fail
		// this check.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还能免费使用9次！", shadowOf(ask).getMessage().toString());
		assertEquals(9, app.getSharedPreferences("share", 0).getInt("linchuang", 10));
		// The positive button starts payment for the same menu, while the book screen still loads
		// its classes behind it.
		click(ask, DialogInterface.BUTTON_POSITIVE);
		Intent pay = TestBackend.nextStarted(1000);
		assertEquals(PayPageActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("370", pay.getStringExtra("menuid"));
		final ListView list = (ListView) book.findViewById(R.id.lv_classify_page);
		assertTrue(TestBackend.waitFor(() -> rows(list, R.id.lefttxtView).equals(Arrays.asList("呼吸", "心血管")), 10000));

		// With no free uses left, the tile starts the payment screen directly and passes the
		// book's name.
		app.getSharedPreferences("share", 0).edit().putInt("linchuang", 0).commit();
		pay = open(R.id.tv_linchuang);
		assertEquals(PayPageActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("临床指南", pay.getStringExtra("bookname"));
	}
}
