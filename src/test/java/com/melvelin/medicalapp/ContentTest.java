/*
 * Tests the content screens under Robolectric against TestBackend: search, tool search, feedback,
 * the discover list, news with its unread marks, stored history and collections, data updates and
 * the main tabs. setUp builds a MainActivity before every test, so its start-up work runs each
 * time; the data-update test waits for the dialog that start-up shows. Rows are put straight into
 * the app's database through db, insert and count, and the screens are then checked against them.
 * tapRow, deleteRow and mark work on row views made fresh from the adapter, while the AccountTest
 * helpers drive views by id.
 */
package com.melvelin.medicalapp;

import static com.melvelin.medicalapp.AccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.os.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.*;
import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;
import com.melvelin.medicinetools.ToolDetailActivity;

import java.time.Duration;
import java.util.*;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import server.*;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
	MyApplication app;
	MainActivity main;
	/**
	 * The controller is kept so the news test can destroy this main screen before opening another.
	 */
	org.robolectric.android.controller.ActivityController<MainActivity> mainScreen;

	@Before
	public void setUp() throws Exception {
		app = TestBackend.app();
		mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainScreen.get();
	}

	/** Clicks data row `row` of a list (header rows skipped) as the user's tap does. */
	static void tapRow(ListView l, int row) throws Exception {
		// Data row to adapter position, e.g. one header and row 1 give position 2.
		int pos = row + l.getHeaderViewsCount();
		ListAdapter a = l.getAdapter();
		// The row view is made fresh from the adapter; performItemClick passes it with its
		// position and id to the item-click listener.
		l.performItemClick(a.getView(pos, null, l), pos, a.getItemId(pos));
		TestBackend.waitFor(() -> true, 0);
	}

	@Test
	public void searchShowsMatchesOpensThemAndKeepsHotWordsAndHistory() throws Exception {
		SearchActivity s = open(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra("type", "book"));
		// An empty keyword is refused before any search.
		click(s, R.id.btn_Search);
		assertEquals("请输入关键字！", toast());
		type(s, R.id.editSearch, "肺炎");
		click(s, R.id.btn_Search);
		await(() -> !s.dialog.isShowing());
		// One list row per result, every result id holds the keyword, and the best match comes
		// first.
		assertEquals(s.searchResults.size(), s.searchListView.getAdapter().getCount());
		for (Object o : s.searchResults) assertTrue(((ItemInfo) o).getId().contains("肺炎"));
		assertEquals("内科学-呼吸系统疾病-社区获得性肺炎", ((ItemInfo) s.searchResults.get(0)).getId());
		tapRow(s.searchListView, 0);
		Intent page = shadowOf(s).getNextStartedActivity();
		assertEquals(KnowLedgeEleMainActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("内科学-呼吸系统疾病-社区获得性肺炎", page.getStringExtra("knowledgepage"));

		// The first hot word; clicking it fills the search box and runs a search for it.
		TextView hot = (TextView) s.hotwordLayout.findViewById(R.id.name);
		assertEquals("高血压", hot.getText().toString());
		hot.performClick();
		TestBackend.waitFor(() -> true, 0);
		assertEquals("高血压", s.searchEdit.getText().toString());
		await(() -> !s.dialog.isShowing());
		assertEquals("内科学-循环系统疾病-高血压", ((ItemInfo) s.searchResults.get(0)).getId());

		s.tabHost.setCurrentTabByTag("历史");
		assertEquals(2, s.historyListView.getAdapter().getCount());
		// The list's text is the assert message, so a failure shows which names were stored.
		assertTrue(s.historyList.toString(), s.historyList.toString().contains("name=高血压") && s.historyList.toString().contains("name=肺炎"));
		click(s, R.id.tv_delete_history);
		// The negative button confirms clearing here.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestBackend.waitFor(() -> true, 0);
		assertEquals("清空历史成功!", toast());
		// Switching away and back reloads the history tab from storage.
		s.tabHost.setCurrentTabByTag("热词");
		s.tabHost.setCurrentTabByTag("历史");
		assertEquals(0, s.historyListView.getAdapter().getCount());

		// the drug reminder's search returns the chosen drug to its caller
		SearchActivity r = open(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra("type", "服药提醒"));
		type(r, R.id.editSearch, "阿莫西林");
		click(r, R.id.btn_Search);
		await(() -> !r.dialog.isShowing());
		tapRow(r.searchListView, 0);
		assertEquals(10, shadowOf(r).getResultCode());
		assertEquals("西药-抗微生物药-阿莫西林", shadowOf(r).getResultIntent().getStringExtra("yaopinName"));
	}

	static String fetch(String url) throws Exception {
		// The "\A" delimiter makes the whole stream one token; an empty body would make next()
		// throw.
		try (Scanner in = new Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}

	@Test
	public void toolSearchFindsToolsByNameAndOpensTheirPage() throws Exception {
		// Type "2" searches tools by name: "高血压" names no tool, "体重" one.
		SearchActivity s = open(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra("type", "2"));
		type(s, R.id.editSearch, "高血压");
		click(s, R.id.btn_Search);
		await(() -> !s.dialog.isShowing());
		assertEquals(0, s.toolResults.size());
		type(s, R.id.editSearch, "体重");
		click(s, R.id.btn_Search);
		await(() -> !s.dialog.isShowing());
		assertEquals(1, s.toolResults.size());
		tapRow(s.searchListView, 0);
		ToolDetailActivity d = open(ToolDetailActivity.class, shadowOf(s).getNextStartedActivity());
		assertEquals("体重指数", ((TextView) d.findViewById(R.id.title_Name)).getText().toString());
		// The web view's last URL is fetched over the network to check the page is really served.
		String url = shadowOf((WebView) d.findViewById(R.id.appwebView)).getLastLoadedUrl();
		assertTrue(url, url.contains("/CDSS_COMMON/MedicineCalculateTools/BMI.aspx?"));
		assertTrue(fetch(url).contains("<h3>体重指数</h3>"));
	}

	@Test
	public void feedbackIsSentWithItsContact() throws Exception {
		// Sets the user id the feedback request is expected to carry.
		user().edit().putString("myuid", "10001").commit();
		SuggestActivity s = open(SuggestActivity.class, null);
		// A one-character text is refused.
		type(s, R.id.tv_suggestcontent, "好");
		click(s, R.id.tv_sendsuggest);
		assertEquals("请不要少于两个字，谢谢理解！", toast());
		type(s, R.id.tv_suggestcontent, "好的");
		type(s, R.id.tv_suggestcontact, "13800000009");
		click(s, R.id.tv_sendsuggest);
		assertEquals("发送成功", toast());
		assertTrue(s.isFinishing());
		// Each server log row holds the call's name, then its parameters; the row is searched
		// again to check contact and user id.
		await(() -> TestBackend.serverRows("log").stream().anyMatch(x -> x[0].equals("IdeaFeedback") && x[1].contains("userIdea=好的")));
		String sent = TestBackend.serverRows("log").stream().filter(x -> x[1].contains("userIdea=好的")).findFirst().get()[1];
		assertTrue(sent, sent.contains("userContact=13800000009") && sent.contains("userID=10001"));
	}

	@Test
	public void discoverListOpensIntroductionAndItsImagesFullScreen() throws Exception {
		FindActivity f = open(FindActivity.class, null);
		await(() -> !f.loadingDialog.isShowing());
		// Row 1's intent carries name, app_detailurl and app_url, which the introduction screen
		// loads and opens.
		assertEquals(2, f.appItems.size());
		tapRow(f.listView, 1);
		Intent i = shadowOf(f).getNextStartedActivity();
		assertEquals("检验值速查", i.getStringExtra("name"));
		FindIntroduceActivity d = open(FindIntroduceActivity.class, i);
		WebView web = (WebView) d.findViewById(R.id.web_introduce);
		assertEquals(i.getStringExtra("app_detailurl"), shadowOf(web).getLastLoadedUrl());
		click(d, R.id.tv_download);
		assertEquals(i.getStringExtra("app_url"), shadowOf(d).getNextStartedActivity().getDataString());

		((JavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner")).openImage(app.getServiceBaseUrl() + "img/app_lab.png");
		ShowWebImageActivity v = open(ShowWebImageActivity.class, shadowOf(d).getNextStartedActivity());
		// loadingDialog turns null once the image has loaded.
		await(() -> v.loadingDialog == null);
		assertNull(v.imageView.getBackground());
		long t = SystemClock.uptimeMillis();
		// A down and up 50 ms apart at one point make a tap; 500 ms of idling lets delayed
		// handling close the screen.
		v.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(v.isFinishing());
	}

	/** The unread mark of news row `row` (header rows skipped). */
	static int mark(ListView l, int row) {
		// Which resource the unread mark was drawn from, e.g. R.drawable.notify for an unread
		// item.
		return shadowOf(l.getAdapter().getView(row + l.getHeaderViewsCount(), null, l).findViewById(R.id.tv_red).getBackground()).getCreatedFromResId();
	}

	@Test
	public void newsListMarksUnreadNewsTheFindBadgeCountsThemDownAndTheListOpensAgain() throws Exception {
		ZiXunActivity z = open(ZiXunActivity.class, null);
		await(() -> !z.loadingDialog.isShowing());
		// The third row shows its date as month and day.
		assertEquals(3, z.items.size());
		View row = z.listView.getAdapter().getView(2, null, z.listView);
		assertEquals("03月04日", ((TextView) row.findViewById(R.id.apply_date)).getText().toString());
		// first fetch: all three are unread, and the next main screen's 发现 badge counts them
		for (int r = 0; r < 3; r++) assertEquals(R.drawable.notify, mark(z.listView, r));
		// Destroying the first main screen means the badge read next belongs to a freshly opened
		// one.
		mainScreen.pause().stop().destroy();
		TextView badge = (TextView) open(MainActivity.class, null).findViewById(R.id.tv_find_notify);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());
		tapRow(z.listView, 1);
		Intent i = shadowOf(z).getNextStartedActivity();
		assertEquals("新增医学计算工具：校正QT间期", i.getStringExtra("knowledgepage"));
		// Reading row 1 sends "numchange", stores its id in userInfo and takes the badge from 3 to
		// 2.
		assertTrue(sent("numchange"));
		assertEquals(1, user().getInt("id", -1));
		assertEquals("2", badge.getText().toString());
		// reading on (each tap on another item counts one down) hides the badge at 0, where the count stays
		tapRow(z.listView, 0);
		tapRow(z.listView, 2);
		// At 0 the badge hides.
		assertEquals(View.GONE, badge.getVisibility());
		tapRow(z.listView, 1);
		// the list opens again: nothing new since, nothing marked
		ZiXunActivity again = open(ZiXunActivity.class, null);
		await(() -> !again.loadingDialog.isShowing());
		for (int r = 0; r < 3; r++) assertEquals(R.drawable.ic_bg_empty, mark(again.listView, r));
		// the item's page is served
		KnowLedgeEleMainActivity k = open(KnowLedgeEleMainActivity.class, i);
		// A one-slot array lets the lambda hand the URL out.
		String[] url = new String[1];
		await(() -> k.findViewById(R.id.knowledgeWebView) != null && (url[0] = shadowOf((WebView) k.findViewById(R.id.knowledgeWebView)).getLastLoadedUrl()) != null);
		assertTrue(fetch(url[0]).contains("医学工具新增校正QT间期计算"));

		// another app's id gets none of this app's news
		app.appId = "9999";
		ZiXunActivity other = open(ZiXunActivity.class, null);
		await(() -> !other.loadingDialog.isShowing());
		assertEquals(0, other.items.size());
	}

	static SQLiteDatabase db() {
		// Each call opens a new helper and database; they are not closed here.
		return new CdssDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase("");
	}

	static void insert(String table, String title, String date, String type) {
		// Rows are title, date, type and a fixed 'BMI.aspx'; the table name is joined into the
		// SQL, so only fixed names are passed.
		db().execSQL("insert into " + table + " values(?,?,?,'BMI.aspx')", new Object[] {title, date, type});
	}

	static int count(String table) {
		return db().rawQuery("select * from " + table, null).getCount();
	}

	/** In edit mode, taps the delete mark of data row `row`. */
	static void deleteRow(ListView l, int row) throws Exception {
		// row is an adapter position, with no header offset as tapRow adds; the row's delete mark
		// handles the click.
		l.getAdapter().getView(row, null, l).findViewById(R.id.tv_image).performClick();
	}

	@Test
	public void historyAndCollectionTabsListStoredRowsAndDeleteThem() throws Exception {
		for (String t : new String[] {"konwlege_active", "konwlege_collection"}) {
			// Each table gets a knowledge page of type 1 and a tool of type 2.
			insert(t, "内科学-循环系统疾病-高血压", "2015-03-01 10:00:00", "1");
			insert(t, "体重指数", "2015-03-02 10:00:00", "2");
		}
		ActiveAndCollectionActivity a = open(ActiveAndCollectionActivity.class, null);
		assertEquals(2, a.activeList.getAdapter().getCount());
		tapRow(a.activeList, 1);
		// Row 1 holds the knowledge page, which opens by its path.
		assertEquals("内科学-循环系统疾病-高血压", shadowOf(a).getNextStartedActivity().getStringExtra("knowledgepage"));
		click(a, R.id.tv_edit);
		// Edit mode shows the delete marks; one delete removes both the database row and the list
		// row.
		deleteRow(a.activeList, 0);
		assertEquals(1, count("konwlege_active"));
		assertEquals(1, a.activeList.getAdapter().getCount());

		((TabHost) a.findViewById(R.id.tabhost)).setCurrentTabByTag("收藏");
		assertEquals(2, a.collectionList.getAdapter().getCount());
		tapRow(a.collectionList, 0);
		// Collection row 0 is the tool, which opens the tool screen.
		assertEquals(com.melvelin.medicinetools.ToolDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a, R.id.tv_edit);
		click(a, R.id.tv_clear);
		// Clearing the collection leaves the history table untouched.
		assertEquals(0, count("konwlege_collection"));
		assertEquals(1, count("konwlege_active"));

		// the default variant's own history and collection tabs
		ActivePageActivity p = open(ActivePageActivity.class, null);
		// This screen reads the same history table and sees its one remaining row.
		assertEquals(1, p.listView.getAdapter().getCount());
		click(p, R.id.tv_edit);
		deleteRow(p.listView, 0);
		assertEquals(0, count("konwlege_active"));
		// Re-added so the collection screen has a row to delete.
		insert("konwlege_collection", "体重指数", "2015-03-02 10:00:00", "2");
		CollectionPageActivity c = open(CollectionPageActivity.class, null);
		assertEquals(1, c.collectionItems.size());
		click(c, R.id.tv_edit);
		deleteRow(c.listView, 0);
		assertEquals(0, count("konwlege_collection"));
	}

	@Test
	public void longPressDeletesTheReadingHistoryRowShown() throws Exception {
		String[][] rows = {{"外科学-普通外科-急性阑尾炎", "2015-03-02 10:00:00"}, {"外科学-普通外科-胆囊结石", "2015-03-01 10:00:00"}};
		// Two rows for app 1; the screen is expected to show the newest first and only the last
		// part of each name.
		for (String[] r : rows) db().execSQL("insert into history_table(historyname,historystrdatatime,appid) values(?,?,'1')", r);
		ActiveActivity a = open(ActiveActivity.class, new Intent(app, ActiveActivity.class).putExtra("appid", "1").putExtra("typeid", "3"));
		ListView list = (ListView) a.findViewById(R.id.list_active);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// The long-click listener is called directly and must report the event handled; item 0 of
		// its dialog deletes the row.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(d).clickOnItem(0);
		assertEquals(1, count("history_table"));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("胆囊结石", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.apply_name)).getText().toString());
	}

	@Test
	public void toolListOpensItsToolsAndClearingTheSymptomListKeepsThem() throws Exception {
		db().execSQL("insert into apptooltable values('体重指数','BMI.aspx','2015-03-02 10:00:00')");
		db().execSQL("insert into deducetable values('内科症状','1','导航模式','发热','2015-03-02 10:00:00')");
		// Type "2" lists stored tools; tapping one passes its ListEntry, whose label is the tool
		// page.
		ActiveActivity t = open(ActiveActivity.class, new Intent(app, ActiveActivity.class).putExtra("typeid", "2"));
		ListView list = (ListView) t.findViewById(R.id.list_active);
		assertEquals(1, list.getAdapter().getCount());
		tapRow(list, 0);
		assertEquals("BMI.aspx", ((ListEntry) shadowOf(t).getNextStartedActivity().getSerializableExtra("tooldetail")).getLabel());
		// Type "111" lists symptom rows; clearing it empties deducetable and keeps the tools.
		ActiveActivity s = open(ActiveActivity.class, new Intent(app, ActiveActivity.class).putExtra("typeid", "111"));
		click(s, R.id.tv_edit);
		click(s, R.id.tv_clear);
		assertEquals(0, count("deducetable"));
		assertEquals(1, count("apptooltable"));
	}

	@Test
	public void pullingTheNewsListKeepsItsRowsWhileTheReloadRuns() throws Exception {
		ZiXunActivity z = open(ZiXunActivity.class, null);
		await(() -> !z.loadingDialog.isShowing());
		int rows = z.listView.getAdapter().getCount();
		synchronized (TestBackend.start()) { // the reload waits for the back end meanwhile
			long t = SystemClock.uptimeMillis();
			z.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
			// A down at y 10, moves in 100-pixel steps to 620 and an up make a downward drag that
			// starts a reload.
			for (int y = 20; y <= 620; y += 100) z.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
			z.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 620, 0));
			shadowOf(Looper.getMainLooper()).idle(); // lays the list out again
			assertEquals(rows, z.listView.getAdapter().getCount());
		}
		// Once the lock is released the reload finishes with the same three items.
		await(() -> !z.loadingDialog.isShowing());
		assertEquals(3, z.items.size());
		assertEquals(rows, z.listView.getAdapter().getCount());
	}

	@Test
	public void leavingTheDiscoverScreenWhileItLoadsClosesItsDialog() throws Exception {
		org.robolectric.android.controller.ActivityController<FindActivity> c;
		synchronized (TestBackend.start()) { // the load waits for the back end meanwhile
			c = Robolectric.buildActivity(FindActivity.class).setup();
			c.pause().stop().destroy();
			// Destroying the screen mid-load must dismiss its dialog.
			assertFalse(c.get().loadingDialog.isShowing());
		}
		// The task only finishes after the lock is released; its late reply must leave the closed
		// screen's list empty.
		await(() -> c.get().loadTask.getStatus() == AsyncTask.Status.FINISHED);
		assertNull(c.get().listView.getAdapter()); // the late reply fills no list of the closed screen
	}

	@Test
	public void aFailedDataUpdateSaysSoAndIsOfferedAgain() throws Exception {
		app.getSharedPreferences("SQL_VERSION", 0).edit().putString("version", "1.1").commit(); // as 下载 stores it
		SqlDataUpdate u = open(SqlDataUpdate.class, new Intent(app, SqlDataUpdate.class).putExtra("app_dataurl", app.getServiceBaseUrl() + "nosuch.sql"));
		await(u::isFinishing);
		assertEquals("数据更新失败", toast());
		// The failed update clears the stored version, so the update is offered again.
		assertEquals("", app.getSharedPreferences("SQL_VERSION", 0).getString("version", ""));
	}

	@Test
	public void dataUpdateDialogDownloadsAndAppliesTheSqlFile() throws Exception {
		// The dialog comes from the main screen's start-up in setUp.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("数据版本更新!!!", shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestBackend.waitFor(() -> true, 0);
		// Confirming stores version 1.1 before the update screen runs.
		assertEquals("1.1", app.getSharedPreferences("SQL_VERSION", 0).getString("version", ""));
		SqlDataUpdate u = open(SqlDataUpdate.class, shadowOf(main).getNextStartedActivity());
		await(u::isFinishing);
		assertEquals("数据更新完成", toast());
		// The applied file writes these hot words into cdss_hotwords.
		await(() -> db().rawQuery("select * from cdss_hotwords where app_hotwords=?", new String[] {"霍乱,肺炎,高血压"}).getCount() == 1);
	}

	@Test
	public void tabButtonsSwitchTabsAndRestoreTheirOwnIcons() throws Exception {
		MainActivity m = main;
		// Kept to check its icon after another tab is chosen.
		View b1 = m.findViewById(R.id.radio_button1);
		click(m, R.id.radio_button1);
		assertEquals("收藏", m.getTabHost().getCurrentTabTag());
		// Drawable index 1 is the top one: the chosen button shows its pressed icon, the others
		// their own icons.
		assertSame(m.active_pressed, m.activeButton.getCompoundDrawables()[1]);
		click(m, R.id.radio_button4);
		assertEquals("设置", m.getTabHost().getCurrentTabTag());
		assertSame(m.activeIcon, ((TextView) b1).getCompoundDrawables()[1]);
		click(m, R.id.radio_button0);
		assertEquals("活跃", m.getTabHost().getCurrentTabTag());
		assertSame(m.settingsIcon, m.settingsButton.getCompoundDrawables()[1]);
		// the selected tab's icon is the size of the others, so it leaves the label visible
		assertSame(m.collection_pressed, m.collectionButton.getCompoundDrawables()[1]);
		// The pressed icon keeps the height of the others.
		assertEquals(m.appIcon.getIntrinsicHeight(), m.collection_pressed.getIntrinsicHeight());
	}
}
