/*
 * Drives the medicine-tools screens under Robolectric against a local test back end, then reads
 * the app's SQLite database to see what each action recorded. The back end starts once for the
 * class, and the database is installed again before each test. The helpers open the category list
 * for a given "cate" extra, collect its rows once its progress dialog has closed, send a downward
 * drag to the list, and count query results directly in cdss.db. Each test taps rows, follows the
 * intent the tap started into the detail screen, and checks both the screen and the tables it
 * wrote.
 */
package com.melvelin.medicinetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.ListEntry;
import com.melvelin.gclass.MyApplication;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	@BeforeClass
	public static void startServer() throws Exception {
		TestBackend.start();
	}

	@Before
	public void db() throws Exception {
		TestBackend.installDatabase();
	}

	/**
	 * Opens cdss.db from the application's database path in read-write mode (flag 0) and returns
	 * how many rows the query yields. The cursor and the database are closed before returning, so
	 * each call opens the file afresh.
	 */
	static int count(String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("cdss.db").getPath(), null, 0);
		Cursor c = db.rawQuery(sql, null);
		int n = c.getCount();
		c.close();
		db.close();
		return n;
	}

	/**
	 * Builds the category screen through its full create, start and resume setup, with the
	 * category name passed as the "cate" extra.
	 */
	static ToolsMedialByCateActivity open(String cate) {
		Intent in = new Intent().putExtra("cate", cate);
		return Robolectric.buildActivity(ToolsMedialByCateActivity.class, in).setup().get();
	}

	static List<Object> rows(final ToolsMedialByCateActivity t) throws Exception {
		// Waits up to 10 seconds for the progress dialog to close and does not check whether it
		// did. It then lists the adapter's items from the first position after the header rows.
		// Callers compare the list's toString, so a row whose item is null prints as null.
		TestBackend.waitFor(() -> !t.progressDialog.isShowing(), 10000);
		List<Object> l = new ArrayList<Object>();
		ListView lv = t.listView;
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) l.add(lv.getAdapter().getItem(i));
		return l;
	}

	/** A finger pulls the list down from its top and lets go. */
	static void pull(View v) {
		// Sends a down event at y=10, then moves at y=20, 120 and so on up to 620, which is seven
		// moves timed t+y. An up event at y=620 follows at t+700. Together they make a 610-pixel
		// downward drag that starts at the list's top.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 20; y <= 620; y += 100) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 620, 0));
	}

	@Test
	public void categoryListOpensToolPageThatRecordsUseAndTogglesFavourite() throws Exception {
		ToolsMedialByCateActivity t = open("肾脏科");
		assertEquals("[肌酐清除率, 补液量]", rows(t).toString());
		ListView lv = t.listView;
		int pos = lv.getHeaderViewsCount();
		// Clicks the first real row, past any headers. The click starts the detail screen, and the
		// intent it started is taken from the back end helper.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
		Intent next = TestBackend.nextStarted(2000);
		ListEntry tool = (ListEntry) next.getSerializableExtra("tooldetail");
		assertEquals("Ccr.aspx", tool.getLabel());
		// Opening a tool writes one apptooltable row for it before the detail page is even built.
		assertEquals(1, count("select * from apptooltable where apptoolname='肌酐清除率'"));

		ToolDetailActivity d = Robolectric.buildActivity(ToolDetailActivity.class, next).setup().get();
		WebView web = (WebView) d.findViewById(R.id.appwebView);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/CDSS_COMMON/MedicineCalculateTools/Ccr.aspx?ToolName=%E8%82%8C%E9%85%90%E6%B8%85%E9%99%A4%E7%8E%87&pageType=phone"));
		// Fetches the page from the test back end directly, because Robolectric's WebView only
		// records the URL it was given and loads nothing.
		InputStream in = new URL(url).openStream();
		assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h3>肌酐清除率</h3>"));
		in.close();
		// For the same reason, the page-finished callback is fired by hand. That finished load is
		// what writes the type '2' row to konwlege_active.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(1, count("select * from konwlege_active where title='肌酐清除率' and type='2'"));

		// The collect view toggles. The first click adds a konwlege_collection row keyed by title
		// and tool address, the second removes it, and each click shows its own toast.
		d.findViewById(R.id.tv_collect).performClick();
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("select * from konwlege_collection where title='肌酐清除率' and tool_address='Ccr.aspx'"));
		d.findViewById(R.id.tv_collect).performClick();
		assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("select * from konwlege_collection where title='肌酐清除率'"));
	}

	@Test
	public void frequentToolsListLocalToolsOpenTheirPagesAndLongPressDeletesOne() throws Exception {
		((MyApplication) RuntimeEnvironment.getApplication()).getSoapServiceUrl(); // as the app's start does: the page base comes from it
		ToolsMedialByCateActivity t = open("常用工具");
		// This category lists tools kept in the local tool_table, as the deletion check below
		// shows.
		assertEquals("[体重指数计算, 肌酐清除率计算]", rows(t).toString());
		ListView lv = t.listView;
		// A refresh must rebuild the list with the same two tools rather than append a second copy
		// of them.
		pull(lv);
		assertEquals("[体重指数计算, 肌酐清除率计算]", rows(t).toString());
		int pos = lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
		ToolDetailActivity d = Robolectric.buildActivity(ToolDetailActivity.class, TestBackend.nextStarted(2000)).setup().get();
		String url = shadowOf((WebView) d.findViewById(R.id.appwebView)).getLastLoadedUrl();
		assertTrue(url, url.contains("/CDSS_COMMON/MedicineCalculateTools/BMI.aspx?"));
		InputStream in = new URL(url).openStream();
		assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h3>体重指数</h3>"));
		in.close();
		// Moves to the second tool. The first item of its long-press dialog deletes it from both
		// the list and tool_table.
		pos++;
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dlg).clickOnItem(0);
		assertEquals("[体重指数计算]", rows(t).toString());
		assertEquals(0, count("select * from tool_table where tool_name='肌酐清除率计算'"));
		pull(lv);
		assertEquals("[体重指数计算]", rows(t).toString());
		// the last one deleted, the list shows its hint, which a tap or long press leaves as it is
		pos = lv.getHeaderViewsCount();
		// Deleting the only remaining tool leaves just the placeholder row, whose adapter item is
		// null; hence "[null]" after the pull.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
		shadowOf(dlg = ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		pull(lv);
		assertEquals("[null]", rows(t).toString());
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
		// Neither a tap nor a long press on that placeholder opens a dialog or starts a screen.
		// The latest dialog is still the deletion one, and no intent arrives within 500 ms.
		assertSame(dlg, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(null, TestBackend.nextStarted(500));
	}
}
