/*
 * Drives the older login screen, the menu shop, the app and symptom-book lists, socket messages
 * and the rate prompt against the test backend, checking the dialogs, toasts, started intents and
 * preferences that result. Each test takes its application from TestBackend.app() in setUp.
 * legacyLogin is the shared entry: several tests log in through it before using screens that act
 * for a user. Server rows are edited only while holding the lock of the object TestBackend.start()
 * returns.
 */
package com.melvelin.medicalapp;

import static com.melvelin.medicalapp.AccountTest.*;
import static com.melvelin.medicalapp.ContentTest.tapRow;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.widget.*;

import com.melvelin.symptominfer.MainSymptomActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;
import com.melvelin.receiver.DialogService;

import java.io.OutputStream;
import java.net.Socket;
import java.util.Map;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import server.*;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	MyApplication app;

	@Before
	public void setUp() throws Exception {
		app = TestBackend.app();
	}

	/** The legacy login screen; returns the reply's alert message, or null when it logged in. */
	static String legacyLogin(String name, String pwd) throws Exception {
		LoginActivity l = open(LoginActivity.class, null);
		type(l, R.id.loginName, name);
		type(l, R.id.userpwd, pwd);
		click(l, R.id.btnLogin);
		await(() -> !l.dialog.isShowing());
		if (l.isFinishing()) return null;
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void legacyLoginReportsAccountStatesAndOpensMain() throws Exception {
		assertEquals("密码错误！！！", legacyLogin("zhangsan", "000000"));
		assertEquals("账号已过期！！！", legacyLogin("wangwu", "111111"));
		assertEquals("账号被禁用！！！", legacyLogin("zhaoliu", "222222"));
		assertEquals("用户名不存在！！！", legacyLogin("nobody", "123456"));
		// The row is added while holding the backend's lock. Its state field is 0, which the login
		// reports with the generic failure text instead of a state-specific one.
		synchronized (TestBackend.start()) { // an account state that has no message of its own
			TestBackend.serverRows("U").add("U|10009|sunqi|333333||||||||0|".split("\\|", -1));
		}
		assertEquals("登录失败！！！", legacyLogin("sunqi", "333333"));
		// the address saved in the 配置 dialog is the one the login calls: no service there, no login
		LoginActivity l = open(LoginActivity.class, null);
		click(l, R.id.btnCongig);
		AlertDialog config = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) config.findViewById(R.id.editTextConfig)).setText("http://127.0.0.1:1/CDSS_COMMON/IOSService.asmx");
		config.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestBackend.waitFor(() -> true, 0);
		type(l, R.id.loginName, "zhangsan");
		type(l, R.id.userpwd, "123456");
		click(l, R.id.btnLogin);
		await(() -> !l.dialog.isShowing());
		assertFalse(l.isFinishing());
		assertEquals("登录失败！！！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A fresh login screen then logs the same user in. The host name and the MainActivity
		// start are the effects of that success.
		assertNull(legacyLogin("zhangsan", "123456"));
		assertEquals("3G10001", app.getHostName());
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void applyListBuysOnlyAFreeMenuAndMenuListsOpenTheirBooks() throws Exception {
		// register comes from AccountTest. The new user is logged in with its password so that
		// purchases belong to this account alone.
		String name = register("杭州");
		assertNull(legacyLogin(name, "abcdef"));
		// Clears the MainActivity start left by the login, so the next started activity read is
		// the one this screen launches.
		shadowOf(app).clearNextStartedActivities();
		ApplyListActivity a = open(ApplyListActivity.class, new Intent(app, ApplyListActivity.class).putExtra("appid", "1"));
		await(() -> !a.progressDialog.isShowing());
		assertEquals(5, a.listView.getAdapter().getCount());
		type(a, R.id.search_app, "外科学");
		click(a, R.id.search_btn);
		// The search narrows five rows to one. Its enable state "0" shows the menu is not yet
		// owned before it is bought.
		assertEquals(1, a.listView.getAdapter().getCount());
		assertEquals("0", ((Map) a.menuItems.get(0)).get("U_MENU_ENABLE_STATE"));
		tapRow(a.listView, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		ApplyListDetailActivity d = open(ApplyListDetailActivity.class, detail);
		click(d, R.id.buy_btn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Button buy = (Button) d.findViewById(R.id.buy_btn);
		// The buy button being disabled is the sign that the purchase call has returned.
		await(() -> !buy.isEnabled());
		assertEquals("购买成功！！！", toast());
		d.onBackPressed();
		// Hands the detail screen's result back to the list by hand, which makes the list reload.
		// The reloaded rows must show menu 102 with enable state "1".
		shadowOf(a).receiveResult(detail, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		await(() -> !a.progressDialog.isShowing());
		boolean bought = false;
		// ORs a check over every row, so bought is true if any row is menu 102 with state "1".
		for (Object m : a.menuItems) bought |= "102".equals(((Map) m).get("U_MENU_ID")) && "1".equals(((Map) m).get("U_MENU_ENABLE_STATE"));
		assertTrue(bought);

		// a paid menu is not granted without its payment
		ApplyListActivity all = open(ApplyListActivity.class, new Intent(app, ApplyListActivity.class).putExtra("appid", "1"));
		await(() -> !all.progressDialog.isShowing());
		int row = 0;
		while (!"103".equals(((Map) all.menuItems.get(row)).get("U_MENU_ID"))) row++;
		assertEquals("20", ((Map) all.menuItems.get(row)).get("U_MENU_PRICE"));
		tapRow(all.listView, row);
		ApplyListDetailActivity paid = open(ApplyListDetailActivity.class, shadowOf(all).getNextStartedActivity());
		click(paid, R.id.buy_btn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> "购买失败！！！".equals(toast()));
		// The failed buy leaves the button enabled. The reloaded paid-menu set must still lack
		// 103.
		assertTrue(paid.findViewById(R.id.buy_btn).isEnabled());
		app.refreshPayMenu(false);
		assertFalse(app.payMenus.contains("103"));

		// app 2: the paid symptom book stays hidden, the free one opens
		AppListViewActivity l = open(AppListViewActivity.class, new Intent(app, AppListViewActivity.class).putExtra("appid", "2"));
		await(() -> !l.progressDialog.isShowing());
		// App 2 lists one row: the paid symptom book is left out, and the free one opens
		// MainSymptomActivity with its book name.
		assertEquals(1, l.appListView.getAdapter().getCount());
		tapRow(l.appListView, 0);
		Intent book = shadowOf(l).getNextStartedActivity();
		assertEquals(MainSymptomActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("儿科症状", book.getStringExtra("bookname"));

		DeduceActivity e = open(DeduceActivity.class, new Intent(app, DeduceActivity.class).putExtra("appid", "2").putExtra("typeid", "3"));
		await(() -> !e.loadingDialog.isShowing());
		ListView list = (ListView) e.findViewById(R.id.list_deduce);
		// Two rows are listed for app 2 with type 3. The first opens the symptom book named 内科症状.
		assertEquals(2, list.getAdapter().getCount());
		tapRow(list, 0);
		assertEquals("内科症状", shadowOf(e).getNextStartedActivity().getStringExtra("bookname"));
	}

	@Test
	public void appListAddOpensTheShopAFailedReloadKeepsTheRowsAndToolAppsOpenTheirCategory() throws Exception {
		AppListViewActivity l = open(AppListViewActivity.class, new Intent(app, AppListViewActivity.class).putExtra("appid", "2"));
		await(() -> !l.progressDialog.isShowing());
		click(l, R.id.add_app_listview);
		Intent shop = shadowOf(l).getNextStartedActivity();
		assertEquals(ApplyListActivity.class.getName(), shop.getComponent().getClassName());
		String host = System.getProperty("cdss.host");
		// Points the backend host at a closed port, so the reload triggered by the result below
		// gets no answer. The finally block puts the saved host back.
		System.setProperty("cdss.host", "127.0.0.1:1"); // the shop reports a change, the reload gets no answer
		try {
			// Result code 1 with addappstate true is the shop reporting a change. After the failed
			// reload, the row loaded earlier must still open its book.
			shadowOf(l).receiveResult(shop, 1, new Intent().putExtra("addappstate", true));
			await(() -> !l.progressDialog.isShowing());
		} finally {
			System.setProperty("cdss.host", host);
		}
		tapRow(l.appListView, 0);
		assertEquals("儿科症状", shadowOf(l).getNextStartedActivity().getStringExtra("bookname"));

		AppListViewActivity t = open(AppListViewActivity.class, new Intent(app, AppListViewActivity.class).putExtra("appid", "7"));
		await(() -> !t.progressDialog.isShowing());
		tapRow(t.appListView, 0);
		Intent tools = shadowOf(t).getNextStartedActivity();
		assertEquals(com.melvelin.medicinetools.ToolsMedialByCateActivity.class.getName(), tools.getComponent().getClassName());
		// For app 7 the first row opens the tools screen for its category, passed as the cate
		// extra.
		assertEquals("心血管科", tools.getStringExtra("cate"));
	}

	@Test
	public void socketTalkMessageRaisesANotification() throws Exception {
		CdssServer s = CdssServer.start(0, 9888);
		// The test connects to port 9888 as the peer; that port is the one given to
		// CdssServer.start.
		try (Socket peer = new Socket("127.0.0.1", 9888)) {
			assertNull(legacyLogin("zhangsan", "123456"));
			OutputStream out = peer.getOutputStream();
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			// Each poll writes the NUL-terminated message again and sleeps 200 ms. It keeps
			// sending until the notification manager holds a notification.
			await(() -> {
				out.write("Talk,10001,你好\0".getBytes("UTF-8"));
				Thread.sleep(200);
				return !shadowOf(nm).getAllNotifications().isEmpty();
			});
			await(() -> sent("sockmessage"));
			// the message shows, though the login screen has finished
			await(() -> "Talk,10001,你好".equals(toast()));
		} finally {
			s.stop();
		}
	}

	@Test
	public void mainStartsRatePromptAfterTheTimer() throws Exception {
		app.getSharedPreferences("SQL_VERSION", 0).edit().putString("version", "9").commit(); // data current: no update prompt
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the main screen's timer task directly instead of waiting for it to be scheduled. It
		// must start DialogService.
		m.timerTask.run();
		TestBackend.waitFor(() -> true, 0);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DialogService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(DialogService.class, service).create();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestBackend.waitFor(() -> true, 0);
		// Confirming the prompt stores "1" under timer in the dialog preferences. It also opens
		// the market page whose id is this app's package name.
		assertEquals("1", app.getSharedPreferences("dialog", 0).getString("timer", ""));
		assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
	}
}
