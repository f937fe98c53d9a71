/*
 * Robolectric tests of the knowledge page screen: loading the page into a web view, recording the
 * visit, collecting and uncollecting it, jumping to an element's anchor, touch gestures, related
 * cases and comments. setUp sets the application's appId and calls getSoapServiceUrl before any
 * screen opens. open builds the activity and waits for the view of pager fragment 1. frag takes
 * fragments from the pager adapter, and rows counts this page's rows in one table of cdss.db.
 */
package com.melvelin.knowledgeelement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvelin.binglihui.CaseLibraryTest;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;
import com.melvelin.medicalapp.LoginNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class KnowledgePageTest {
	/**
	 * The page key in hyphen-joined form; its last part is shown as the title.
	 */
	static final String PAGE = "内科学-呼吸系统疾病-社区获得性肺炎";
	MyApplication app;

	@Before
	public void setUp() throws Exception {
		app = TestBackend.app();
		app.appId = "1";
		// Called before any screen opens; its return value is not used.
		app.getSoapServiceUrl();
	}

	KnowLedgeEleMainActivity open(Intent in) throws Exception {
		KnowLedgeEleMainActivity a = Robolectric.buildActivity(KnowLedgeEleMainActivity.class, in).setup().get();
		TestBackend.waitFor(() -> frag(a, 1).getView() != null, 5000);
		return a;
	}

	static <T extends android.support.v4.app.Fragment> T frag(KnowLedgeEleMainActivity a, int i) {
		// An unchecked cast to whatever fragment type the caller assigns; a wrong type throws
		// ClassCastException at the call site.
		return (T) ((MyFragmentPagerAdapter) a.viewPager.getAdapter()).getItem(i);
	}

	static long rows(String table) {
		// Opens the database file directly with flags 0 (read-write), counts the rows whose title
		// equals the page key, and closes it before returning.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("cdss.db").getPath(), null, 0);
		long n = android.database.DatabaseUtils.queryNumEntries(db, table, "title=?", new String[] {PAGE});
		db.close();
		return n;
	}

	static void toast(String text) throws Exception {
		assertTrue(text, TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 15000));
	}

	static int image(TextView row) {
		// Returns the resource id that created the selection icon in the row's parent view.
		return shadowOf(((ImageView) ((View) row.getParent()).findViewById(R.id.selectImg)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void pageLoadsIsRecordedCollectedAndElementJumpsToAnchor() throws Exception {
		KnowLedgeEleMainActivity a = open(new Intent(app, KnowLedgeEleMainActivity.class).putExtra("knowledgepage", PAGE));
		assertEquals("社区获得性肺炎", a.titleView.getText().toString());
		KnowledgeEleFirFragment fir = frag(a, 0);
		ShadowWebView web = shadowOf(fir.webKnowledge);
		String url = web.getLastLoadedUrl();
		// The page URL combines the host from the cdss.host system property, the URL-encoded page
		// key and an .ashx suffix.
		assertEquals("http://" + System.getProperty("cdss.host") + "/CDSS_COMMON/" + java.net.URLEncoder.encode(PAGE) + ".ashx", url);
		// The test calls the client's callbacks itself; one finished load adds one visit row.
		web.getWebViewClient().onPageStarted(fir.webKnowledge, url, null);
		web.getWebViewClient().onPageFinished(fir.webKnowledge, url);
		assertEquals(1, rows("konwlege_active"));
		// a link out of the knowledge pages is followed without a crash
		web.getWebViewClient().onPageStarted(fir.webKnowledge, "http://example.com/a", null);

		// The same button toggles: the first tap collects the page and the second removes the row.
		fir.tv_collect.performClick();
		toast("收藏成功！");
		assertEquals(1, rows("konwlege_collection"));
		fir.tv_collect.performClick();
		toast("取消成功！");
		assertEquals(0, rows("konwlege_collection"));

		KnowledgeEleRightFragment right = frag(a, 1);
		TextView cough = Views.waitRow(right.listView, "咳嗽");
		((View) cough.getParent()).performClick();
		assertEquals(R.drawable.xuanzhonghou, image(cough)); // the tapped row shows as selected
		ShadowLooper.idleMainLooper();
		// 咳嗽 is element 1 of group 2 and is marked checked once the looper runs.
		assertTrue(right.groups.get(2).elements.get(1).checked);
		assertEquals(R.drawable.xuanzhonghou, image(Views.waitRow(right.listView, "咳嗽"))); // and still after the list redraws
		// Selecting the element reloads the page from the service base URL with the anchor #e2_1,
		// which matches group index 2 and element index 1.
		assertEquals(app.getServiceBaseUrl() + "Default.aspx?Page=" + java.net.URLEncoder.encode(PAGE) + "&#e2_1", web.getLastLoadedUrl());

		// a drag down shows the page's tool bar, a fast swipe right closes the screen
		long t = android.os.SystemClock.uptimeMillis();
		// A drag 100 px downward shows the bar. The second gesture moves 690 px to the right
		// within 100 ms.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		assertEquals(View.VISIBLE, a.bottomBar.getVisibility());
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 200, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 10, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 200, MotionEvent.ACTION_MOVE, 700, 310, 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void afterRotationThePageLoadsAgain() throws Exception {
		Intent in = new Intent(app, KnowLedgeEleMainActivity.class).putExtra("knowledgepage", PAGE);
		// recreate runs before get, so the instance checked is the rebuilt one.
		KnowLedgeEleMainActivity a = Robolectric.buildActivity(KnowLedgeEleMainActivity.class, in).setup().recreate().get();
		TestBackend.waitFor(() -> frag(a, 0).getView() != null, 5000);
		assertTrue(shadowOf(((KnowledgeEleFirFragment) frag(a, 0)).webKnowledge).getLastLoadedUrl().endsWith(java.net.URLEncoder.encode(PAGE) + ".ashx"));
	}

	@Test
	public void relatedCasesOpenTheirPages() throws Exception {
		KnowLedgeEleMainActivity a = open(new Intent(app, KnowLedgeEleMainActivity.class).putExtra("knowledgepage", PAGE));
		a.relatedTab.performClick();
		TestBackend.waitFor(() -> frag(a, 2).getView() != null, 5000);
		CorrelationCaseFragment cases = frag(a, 2);
		Views.waitRow(cases.listView, "病例库-呼吸内科-社区获得性肺炎-肺炎病例二");
		// Pulls the list through CaseLibraryTest.pull with the fragment's onRefresh, then waits
		// for the loading dialog to close.
		CaseLibraryTest.pull(cases::onRefresh, cases.listView);
		TestBackend.waitFor(() -> !cases.loadingDialog.isShowing(), 10000);
		Views.clickRow(cases.listView, Views.waitRow(cases.listView, "病例库-呼吸内科-社区获得性肺炎-肺炎病例一"));
		Intent next = TestBackend.nextStarted(5000);
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
		assertEquals("病例库-呼吸内科-社区获得性肺炎-肺炎病例一", w.titleView.getText().toString());
		assertTrue(shadowOf(w.webView).getLastLoadedUrl().endsWith(java.net.URLEncoder.encode(w.pageName) + ".ashx"));
	}

	@Test
	public void commentsListLoginFirstThenPostedCommentShows() throws Exception {
		// A different appId from the one set in setUp; the comment checks run under it.
		app.appId = "122";
		KnowLedgeEleMainActivity a = open(new Intent(app, KnowLedgeEleMainActivity.class).putExtra("knowledgepage", PAGE));
		KnowledgeEleFirFragment fir = frag(a, 0);
		fir.tv_pl.performClick();
		Intent next = TestBackend.nextStarted(5000);
		assertEquals(PAGE, next.getStringExtra("knowledgeName"));
		CommentActivity c = Robolectric.buildActivity(CommentActivity.class, next).setup().get();
		Views.waitRow(c.listView, "抗生素疗程写得很清楚");
		CaseLibraryTest.pull(c::onRefresh, c.listView);
		TestBackend.waitFor(() -> !c.loadingDialog.isShowing(), 10000);
		c.goPl.performClick();
		// With no user stored, the post button leads to the login screen.
		assertEquals(LoginNewActivity.class.getName(), TestBackend.nextStarted(5000).getComponent().getClassName());

		// Stores a user, so that the next tap opens the comment popup instead.
		app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("uname", "zhangsan").putString("myuid", "10001").commit();
		c.goPl.performClick();
		PopupWindow pop = shadowOf(app).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.ok).performClick();
		// An empty comment shows a toast instead of being posted.
		toast("请说点啥呗...");
		c.goPl.performClick();
		pop = shadowOf(app).getLatestPopupWindow();
		((EditText) pop.getContentView().findViewById(R.id.et)).setText("疗程七天即可");
		pop.getContentView().findViewById(R.id.ok).performClick();
		assertNotNull(Views.waitRow(c.listView, "疗程七天即可"));
		// The adapter holds the two comments plus one further row.
		assertEquals(2, c.listView.getAdapter().getCount() - 1);
	}
}
