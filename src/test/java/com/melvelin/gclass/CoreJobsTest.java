/*
 * Robolectric tests of app-wide jobs: the main screen's tabs and paid-menu loading, the guide
 * pages, signing off from the login screen, and the history, hot words and medication reminders
 * kept by CdssDatabaseHelper. Each test starts the test server and takes the MyApplication from
 * TestBackend. The activities and helpers built here therefore share that application's
 * preferences and database. The server object also serves as the lock while the test reads the
 * rows the server recorded.
 */
package com.melvelin.gclass;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.melvelin.guidetodeduce.DeduceItem;
import com.melvelin.knowledgemining.NamedValue;
import com.melvelin.gccss_33.R;
import com.melvelin.medicalapp.GuideActivity;
import com.melvelin.medicalapp.LoginActivity;
import com.melvelin.medicalapp.MainActivity;
import com.melvelin.yongyaotixing.DrugRemindInfo;
import com.zy.specialdept.MainFunctionActivity;

import java.io.DataOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

import server.CdssServer;
import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
	/**
	 * The application instance from TestBackend, used for preferences, paid menus, sockets and the
	 * database path.
	 */
	MyApplication app;
	/**
	 * The server returned by TestBackend.start; the log check synchronizes on it.
	 */
	CdssServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		app = TestBackend.app();
	}

	/**
	 * The userInfo preferences, whose myuid entry selects the user for the paid-menu checks.
	 */
	SharedPreferences user() {
		return app.getSharedPreferences("userInfo", 0);
	}

	@Test
	public void mainScreenReadsSettingLoadsPaidMenusAndLogsTheStart() throws Exception {
		user().edit().putString("myuid", "10001").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowTabHost tabs = shadowOf(main.getTabHost());
		// All five tab tags must exist; each tag is passed as the assertion message so that a
		// failure names the missing one.
		for (String tag : new String[] {"活跃", "收藏", "应用", "发现", "设置"}) assertNotNull(tag, tabs.getSpecByTag(tag));
		// typeid 3 in app.setting: the app tab is the department hub
		assertEquals(MainFunctionActivity.class.getName(), shadowOf(tabs.getSpecByTag("应用")).getContentAsIntent().getComponent().getClassName());
		// the app id comes from the encrypted app.setting, through AssetDecryptor
		assertFalse(app.appId.isEmpty());
		// AppHelper.getAppId must return the same value the application holds.
		assertEquals(AppHelper.getAppId(app), app.appId);
		// Paid menus arrive after the main screen starts, so the test waits. For user 10001 the
		// list is exactly ["101"].
		assertTrue(TestBackend.waitFor(() -> app.payMenus.equals(Arrays.asList("101")), 10000));
		assertTrue(TestBackend.waitFor(() -> {
			// Reads the server's log rows while holding the server's monitor.
			synchronized (server) {
				// A matching entry has the call name in column 0 and its parameters in map string
				// form in column 1, for example {appID=...} with the current app id.
				for (String[] e : TestBackend.serverRows("log")) if (e[0].equals("StartLogAdd") && e[1].equals("{appID=" + app.appId + "}")) return true;
			}
			return false;
		}, 10000));
		// the blocking refresh after another user's login; no user, no paid menus
		user().edit().putString("myuid", "10002").commit();
		// Switching users back and forth shows that each refresh replaces the list rather than
		// merging into it.
		app.refreshPayMenu(false);
		assertTrue(app.payMenus.isEmpty());
		user().edit().putString("myuid", "10001").commit();
		app.refreshPayMenu(false);
		assertEquals(Arrays.asList("101"), app.payMenus);
		// With myuid removed entirely, the result is the same empty list as for a user without
		// paid menus.
		user().edit().remove("myuid").commit();
		app.refreshPayMenu(false);
		assertTrue(app.payMenus.isEmpty());
	}

	@Test
	public void guideShowsServedPicturesAndItsLastPageOpensTheMainScreen() throws Exception {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		final ImageView one = (ImageView) guide.findViewById(R.id.one);
		// The first page's picture has to be fetched, so the test waits for its drawable.
		assertTrue(TestBackend.waitFor(() -> one.getDrawable() != null, 10000));
		// Uses waitFor with a condition that never holds as a 1000 ms pause, and ignores the
		// result.
		TestBackend.waitFor(() -> false, 1000); // a while on the first page
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		pager.setCurrentItem(3);
		// the last page, not yet shown when the pictures came, has its picture already
		assertNotNull(((ImageView) guide.findViewById(R.id.four)).getDrawable());
		// The start button on the last page launches MainActivity, finishes the guide and clears
		// the first-run flag.
		guide.findViewById(R.id.iv_start_weibo).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
		assertFalse(app.getSharedPreferences("first_pref", 0).getBoolean("isFirstIn", true));
	}

	@Test
	public void leavingLoginSignsOffTheSocketFinishesScreensWipesDataAndGoesHome() throws Exception {
		// Builds a loopback socket pair: socket is the app's end, and far is read later to see
		// what the app sent when signing off.
		ServerSocket peer = new ServerSocket(0);
		Socket socket = new Socket("127.0.0.1", peer.getLocalPort());
		Socket far = peer.accept();
		app.setSocket(socket);
		// Wraps the socket stream so that any byte written on the main thread throws, which makes
		// the test fail if the sign-off message is sent from the UI thread.
		app.setOutputStream(new DataOutputStream(new FilterOutputStream(socket.getOutputStream()) {
			public void write(int b) throws IOException {
				// as on a device: no network use on the main thread
				if (Looper.myLooper() == Looper.getMainLooper()) throw new NetworkOnMainThreadException();
				super.write(b);
			}
		}));
		app.setHostName("h1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("退出吗？", shadowOf(dialog).getMessage().toString());
		// Turns System.exit into a SecurityException that carries the exit status, so the exit
		// triggered by the positive button lands in the catch below instead of stopping the test
		// JVM. The empty checkPermission lets every other check pass.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Lets the queued work run; if no exit happened by then, fail is reached.
			TestBackend.waitFor(() -> true, 0);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The security manager is removed whatever the outcome, so later tests run without it.
			System.setSecurityManager(null);
		}
		InputStream in = far.getInputStream();
		byte[] b = new byte[64];
		// A single read returns the whole sign-off text: Logout followed by the host name set
		// earlier. The next read returning -1 shows that the app closed its end.
		int n = in.read(b);
		assertEquals("Logout,h1", new String(b, 0, n));
		assertEquals(-1, in.read());
		assertTrue(socket.isClosed());
		assertTrue(login.isFinishing());
		// The local cdss.db file is deleted, and an intent with the home category has been
		// started.
		assertFalse(app.getDatabasePath("cdss.db").exists());
		Intent home = shadowOf(app).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		peer.close();
	}

	/**
	 * Reduces rows of mixed kinds to their display names. Map rows use their "name" key,
	 * NamedValue and DeduceItem use their name field, and anything else is cast to String.
	 */
	static List<String> names(List rows) {
		List<String> l = new ArrayList<String>();
		for (Object r : rows) l.add(r instanceof Map ? (String) ((Map) r).get("name") : r instanceof NamedValue ? ((NamedValue) r).name
				: r instanceof DeduceItem ? ((DeduceItem) r).name : (String) r);
		return l;
	}

	@Test
	public void historyIsKeptOncePerTextAndClearedByTypeHotWordsByPage() {
		CdssDatabaseHelper db = new CdssDatabaseHelper(app);
		// Arguments are text, type and two further keys, which stay at "33" and "3" throughout
		// this test.
		db.saveHistory("肺炎", "book", "33", "3");
		db.saveHistory("霍乱", "icd", "33", "3");
		assertEquals(Arrays.asList("肺炎"), names(db.getHistoryList("book", "33", "3")));
		// the same text searched elsewhere moves there
		db.saveHistory("肺炎", "pharmace", "33", "3");
		assertTrue(db.getHistoryList("book", "33", "3").isEmpty());
		List pharmace = db.getHistoryList("pharmace", "33", "3");
		assertEquals(Arrays.asList("肺炎"), names(pharmace));
		// The saved time is stored as text in yyyy-MM-dd HH:mm:ss form.
		assertTrue(((String) ((Map) pharmace.get(0)).get("app_hisdate")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		db.deleteHistoryByType("icd", "33", "3");
		assertTrue(db.getHistoryList("icd", "33", "3").isEmpty());
		assertEquals(1, db.getHistoryList("pharmace", "33", "3").size());

		List<String> two = Arrays.asList("发热", "咳嗽");
		// Saving the same symptom list twice leaves one row, with its items joined by a comma.
		db.saveHistoryType4(two);
		db.saveHistoryType4(two);
		assertEquals(Arrays.asList("发热,咳嗽"), names(db.getHistoryType4()));
		// Type 4 rows are cleared through the general deleteHistoryByType with the type "4".
		db.deleteHistoryByType("4", "33", "3");
		assertTrue(db.getHistoryType4().isEmpty());

		db.saveHistoryItem("胸痛");
		// Saving the same item twice also leaves a single row.
		db.saveHistoryItem("胸痛");
		assertEquals(Arrays.asList("胸痛"), names(db.getHistoryType5()));
		db.clearHistoryType5();
		assertTrue(db.getHistoryType5().isEmpty());

		db.saveHistoryType6(two);
		assertEquals(Arrays.asList("发热,咳嗽"), names(db.getRecentHistoryType6()));
		assertEquals(Arrays.asList("发热,咳嗽"), names(db.getAllHistoryType6()));
		db.clearHistoryType6();
		assertTrue(db.getAllHistoryType6().isEmpty());

		// Hot words come back in a fixed order for each page key and app id. getHotwordType5
		// returns plain strings, so it needs no names conversion.
		assertEquals(Arrays.asList("高血压", "糖尿病", "肺炎"), names(db.getHotwords("book", "33")));
		assertEquals(Arrays.asList("阿莫西林", "布洛芬", "二甲双胍"), names(db.getHotwords("服药提醒", "33")));
		assertEquals(Arrays.asList("发热", "咳嗽", "胸痛"), db.getHotwordType5());
	}

	@Test
	public void remindersAreStoredChangedAndDeletedOneOrAll() {
		CdssDatabaseHelper db = new CdssDatabaseHelper(app);
		for (String drug : new String[] {"阿莫西林", "布洛芬"}) {
			DrugRemindInfo r = new DrugRemindInfo();
			r.userName = "u";
			r.drugName = drug;
			r.intervalDays = "1";
			r.timeList = Arrays.asList("08:00", "20:00");
			r.startDate = "2030年1月15日";
			r.enabled = "1";
			r.requestSeed = "7";
			// insertReminder reports success as a boolean.
			assertTrue(db.insertReminder(r));
		}
		List<DrugRemindInfo> all = db.getReminders();
		assertEquals(2, all.size());
		DrugRemindInfo first = all.get(0);
		// The time list comes back as a list in its original order, and the request seed is kept.
		assertEquals(Arrays.asList("08:00", "20:00"), first.timeList);
		assertEquals("7", first.requestSeed);
		// The change object sets only the key, the drug name and the times. The checks after the
		// reload show that the user name and start date keep their stored values.
		DrugRemindInfo change = new DrugRemindInfo();
		change.reminderKey = first.reminderKey;
		change.drugName = "头孢";
		change.timeList = Arrays.asList("12:00");
		assertTrue(db.updateReminder(change));
		// Deleting by one row's key removes only that reminder.
		assertTrue(db.deleteReminder(all.get(1).reminderKey));
		all = db.getReminders();
		assertEquals(1, all.size());
		assertEquals("头孢", all.get(0).drugName);
		assertEquals(Arrays.asList("12:00"), all.get(0).timeList);
		assertEquals("u", all.get(0).userName);
		assertEquals("2030年1月15日", all.get(0).startDate);
		// A null key deletes every remaining reminder.
		assertTrue(db.deleteReminder(null));
		assertTrue(db.getReminders().isEmpty());
	}
}
