/*
 * Tests login, registration, password reset, third-party login, payment and the settings screen
 * under Robolectric against TestBackend. The static helpers here are also imported by ContentTest:
 * open builds a screen from a given or default intent, type and click drive views by id, and await
 * fails the test unless a condition turns true within 20 seconds. Results are read from toasts,
 * the "userInfo" preferences, fields of MyApplication and the broadcasts sent so far. register
 * makes a fresh account and leaves it logged in, so tests that need a logged-in user call it
 * first.
 */
package com.melvelin.medicalapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.View;
import android.widget.*;

import com.alipay.android.app.sdk.AliPay;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;

import java.util.concurrent.Callable;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Typed as MyApplication so tests can read payMenus and getUserId and call refreshPayMenu.
	 */
	MyApplication app;

	@Before
	public void setUp() throws Exception {
		app = TestBackend.app();
	}

	/**
	 * With null an explicit intent for c is built; an intent taken from getNextStartedActivity
	 * keeps the extras the earlier screen set.
	 */
	static <T extends Activity> T open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : i).setup().get();
	}

	/**
	 * The id must name an EditText, or the cast throws.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Each tap is followed by a zero-timeout TestBackend.waitFor, the same call tests make after
	 * other taps.
	 */
	static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		TestBackend.waitFor(() -> true, 0);
	}

	static void await(Callable<Boolean> c) throws Exception {
		assertTrue(TestBackend.waitFor(c, 20000));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Mode 0 is private mode; the same file holds myuid, uname and uid for the tests.
	 */
	static SharedPreferences user() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0);
	}

	/**
	 * Scans every broadcast of this application so far, not only recent ones, so once an action is
	 * sent this stays true.
	 */
	static boolean sent(String action) {
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) if (action.equals(i.getAction())) return true;
		return false;
	}

	/** Logs in on the login screen; returns when the reply is handled. */
	static void login(LoginNewActivity a, String name, String pwd) throws Exception {
		// Only waits when the screen has made a progress dialog; a check that fails before any
		// request, like a short password, returns at once.
		type(a, R.id.et_name, name);
		type(a, R.id.et_password, pwd);
		click(a, R.id.tv_login);
		if (a.dialog != null) await(() -> !a.dialog.isShowing());
	}

	/** Registers a new account through the register screen (which leaves it logged in); returns its name. */
	static String register(String pa) throws Exception {
		// e.g. nanoTime 12345678901234 gives "u678901234": the remainder keeps at most nine
		// digits.
		String name = "u" + System.nanoTime() % 1000000000L;
		RegisterActivity r = open(RegisterActivity.class, null);
		type(r, R.id.et_name, name);
		type(r, R.id.et_password, "abcdef");
		type(r, R.id.et_pa, pa);
		click(r, R.id.tv_register);
		// Success both closes the screen and shows the toast checked next.
		await(r::isFinishing);
		assertEquals("注册成功！", toast());
		return name;
	}

	@Test
	public void loginStoresUserRefreshesPaidMenusAndRejectsBadInput() throws Exception {
		// paylogin with menu 101 and "返回" as the back label, which the screen shows in
		// tv_backsetup.
		Intent i = new Intent(app, LoginNewActivity.class).putExtra("method", "paylogin").putExtra("menuid", "101").putExtra("textName", "返回");
		LoginNewActivity a = open(LoginNewActivity.class, i);
		assertEquals("返回", text(a, R.id.tv_backsetup));
		// "123" fails the length check, "654321" the server check; only "123456" logs in.
		login(a, "zhangsan", "123");
		assertEquals("密码只能是6到12位！！！", toast());
		login(a, "zhangsan", "654321");
		assertEquals("用户名或密码错误！", toast());
		assertFalse(a.isFinishing());
		// A failed login leaves no user id.
		assertEquals("", app.getUserId());
		login(a, "zhangsan", "123456");
		assertTrue(a.isFinishing());
		assertEquals("10001", user().getString("myuid", ""));
		assertEquals("zhangsan", user().getString("uname", ""));
		// Menu 101 counts as bought after login, so no pay page follows.
		assertTrue(app.payMenus.contains("101"));
		assertTrue(sent("change"));
		// menu 101 is already bought: no pay page
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void registerThenLoginThenResetPasswordWithSecurityAnswer() throws Exception {
		RegisterActivity r = open(RegisterActivity.class, null);
		type(r, R.id.et_name, "zhangsan");
		type(r, R.id.et_password, "abcdef");
		click(r, R.id.tv_register);
		// A missing security answer is refused before any request; the next try is refused by the
		// server for a taken name.
		assertEquals("密保信息不能为空！", toast());
		type(r, R.id.et_pa, "上海");
		click(r, R.id.tv_register);
		await(() -> !r.progressDialog.isShowing());
		assertEquals("用户名已存在！", toast());
		String name = register("杭州");
		assertTrue(sent("logined"));
		assertFalse(app.getUserId().isEmpty());
		// Clearing the stored user makes the following login start logged out.
		user().edit().clear().commit();

		LoginNewActivity a = open(LoginNewActivity.class, null);
		login(a, name, "abcdef");
		assertTrue(a.isFinishing());
		assertFalse(app.getUserId().isEmpty());

		a = open(LoginNewActivity.class, null);
		type(a, R.id.et_name, name);
		// The reset screen receives the name typed on the login screen.
		click(a, R.id.tvupdatepwd);
		ResetPwdActivity p = open(ResetPwdActivity.class, shadowOf(app).getNextStartedActivity());
		assertEquals(name, text(p, R.id.et_name));
		type(p, R.id.et_password, "newpwd1");
		type(p, R.id.et_pa, "北京");
		click(p, R.id.tv_reset);
		await(() -> !p.progressDialog.isShowing());
		assertEquals("密保信息不正确！", toast());
		type(p, R.id.et_pa, "杭州");
		click(p, R.id.tv_reset);
		await(p::isFinishing);
		assertEquals("重置密码成功！", toast());
		// After the reset the old password is refused and the new one accepted.
		login(a, name, "abcdef");
		assertEquals("用户名或密码错误！", toast());
		login(a, name, "newpwd1");
		assertTrue(a.isFinishing());
	}

	@Test
	public void quickRegisterClosesRegisterAndLoginScreens() throws Exception {
		LoginNewActivity a = open(LoginNewActivity.class, null);
		click(a, R.id.tv_register);
		RegisterActivity r = open(RegisterActivity.class, shadowOf(a).getNextStartedActivity());
		click(r, R.id.tv_register_auto);
		RegisterAutoActivity q = open(RegisterAutoActivity.class, shadowOf(r).getNextStartedActivity());
		click(q, R.id.tv_register);
		assertEquals("密码不能为空！", toast());
		assertFalse(q.isFinishing());
		type(q, R.id.et_password, "abcdef");
		click(q, R.id.tv_register);
		// One quick registration closes all three screens together.
		assertTrue(q.isFinishing() && r.isFinishing() && a.isFinishing());
	}

	@Test
	public void thirdPartyLoginBindsAnAccountAndPayLoginOpensPayPage() throws Exception {
		Intent i = new Intent(app, LoginNewActivity.class).putExtra("method", "paylogin")
				.putExtra("bookname", "临床指南").putExtra("bookcost", "￥20").putExtra("menuid", "103");
		LoginNewActivity a = open(LoginNewActivity.class, i);
		click(a, R.id.tv_QQ);
		await(a::isFinishing);
		// The QQ login stores its platform uid and binds a numeric account id, then, as paylogin,
		// opens the pay page with the book's extras.
		assertEquals("standin_qzone", user().getString("uid", ""));
		assertTrue(app.getUserId().matches("\\d+"));
		Intent pay = shadowOf(app).getNextStartedActivity();
		assertEquals(PayPageActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("103", pay.getStringExtra("menuid"));
		assertEquals("临床指南", pay.getStringExtra("bookname"));
	}

	@Test
	public void payPageRecordsThePurchaseOnlyWhenPaid() throws Exception {
		BuyAppListActivity b = open(BuyAppListActivity.class, null);
		// Buy-list row 1 opens the pay page with that book's name and cost.
		ContentTest.tapRow(b.appListView, 1);
		PayPageActivity q = open(PayPageActivity.class, shadowOf(b).getNextStartedActivity());
		assertEquals("外科宝典", text(q, R.id.tv_bookname));
		assertEquals("￥16.9", text(q, R.id.tv_bookcost));
		// Paying needs a logged-in user.
		register("杭州");
		PayPageActivity p = open(PayPageActivity.class, new Intent(app, PayPageActivity.class).putExtra("bookname", "临床指南").putExtra("bookcost", "20").putExtra("menuid", "103"));
		click(p, R.id.btn_pay);
		// Waits until no PayThread is alive, so the unpaid attempt has ended before its effects
		// are checked.
		await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof PayThread));
		TestBackend.waitFor(() -> true, 0);
		assertFalse(p.isFinishing());
		// Reloading the bought menus shows the unpaid attempt recorded nothing.
		app.refreshPayMenu(false);
		assertFalse(app.payMenus.contains("103"));
		// Makes the next payment succeed; the finally block clears it even if the wait fails.
		AliPay.setPaid(true);
		try {
			click(p, R.id.btn_pay);
			await(p::isFinishing);
		} finally {
			AliPay.setPaid(false);
		}
		assertTrue(app.payMenus.contains("103"));
		assertTrue(sent("change"));
	}

	@Test
	public void settingsShowLoginStateBindPlatformAndLogOut() throws Exception {
		SetUpActivity s = open(SetUpActivity.class, null);
		// Without a login the settings screen shows its logged-out layout.
		assertEquals(View.VISIBLE, s.noLoginInfoLayout.getVisibility());
		click(s, R.id.tv_login);
		assertEquals(LoginNewActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		click(s, R.id.lay_suggest);
		assertEquals(SuggestActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		click(s, R.id.ccssBackLogin);
		// Logging out without a login only shows this toast.
		assertEquals("请先登录！", toast());

		click(s, R.id.btn_SINA);
		// The Sina login fills the logged-in layout at once; the numeric user id arrives later,
		// hence the await.
		assertEquals(View.VISIBLE, s.loginInfoLayout.getVisibility());
		assertEquals("SinaWeibo user", s.loginNameView.getText().toString());
		await(() -> app.getUserId().matches("\\d+"));
		click(s, R.id.loginInfo);
		ShareShouQuanActivity q = open(ShareShouQuanActivity.class, shadowOf(s).getNextStartedActivity());
		assertTrue(q.sinaCheckBox.isChecked() && !q.qqCheckBox.isChecked());
		assertEquals("SinaWeibo user", q.sinaCheckBox.getText().toString());
		// Tapping a platform's text toggles its check box.
		click(q, R.id.qqCheckedTextView);
		assertTrue(q.qqCheckBox.isChecked());
		click(q, R.id.xinLangWBCheckedTextView);
		assertFalse(q.sinaCheckBox.isChecked());

		click(s, R.id.ccssBackLogin);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming log-out clears the app's user id and stored uid, shows the logged-out layout
		// and sends "change".
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestBackend.waitFor(() -> true, 0);
		assertEquals("", app.getUserId());
		assertEquals("", user().getString("uid", ""));
		assertEquals(View.VISIBLE, s.noLoginInfoLayout.getVisibility());
		assertTrue(sent("change"));
	}
}
