/*
 * Exercises the knowledge-book screens: paid chapters, categories opening on their pages, the
 * reading history, the app directory and the book menu groups. Every test runs with the
 * application's app and type ids set to "1". After each test the AliPay payment flag goes back to
 * unpaid, so a payment allowed in one test does not carry into the next. Purchases use a freshly
 * registered user created by logIn. Views are read and tapped through the TuiDaoTest helpers.
 */
package com.melvelin.medicinebook;

import static com.melvelin.guidetodeduce.TuiDaoTest.click;
import static com.melvelin.guidetodeduce.TuiDaoTest.rows;
import static com.melvelin.guidetodeduce.TuiDaoTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alipay.android.app.sdk.AliPay;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;
import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;
import com.melvelin.medicalapp.ActiveActivity;
import com.melvelin.medicalapp.LoginNewActivity;
import com.melvelin.medicalapp.PayPageActivity;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.CdssServer;
import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class BookTest {
	MyApplication app;

	@Before
	public void start() throws Exception {
		app = TestBackend.app();
		app.typeId = "1";
		app.appId = "1";
	}

	@After
	public void unpaid() {
		// AliPay.setPaid decides whether the next payment attempt reports success.
		AliPay.setPaid(false);
	}

	/** A fresh account on the stand-in, so a purchase here touches no other test's user; it is logged in. */
	void logIn() throws Exception {
		// The nanoTime suffix makes each user name distinct. The user_id from the first JSON
		// object of the register reply is stored as myuid, which is what the screens read as the
		// logged-in user.
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("userName", "book" + System.nanoTime());
		p.put("userPwd", "pw");
		p.put("userPA", "pa");
		String r = SoapClient.callForString("UserInternalRegister", p, app, app.getSoapServiceUrl());
		String id = new JSONArray(r).getJSONObject(0).getString("user_id");
		app.getSharedPreferences("userInfo", 0).edit().putString("myuid", id).commit();
	}

	@Test
	public void lockedChapterAsksLoginThenPayAndOpensOnlyAfterPurchase() throws Exception {
		// as a department menu row (MenuItemClickListener, type 0) opens a paid book
		Intent in = new Intent(app, ClassifyAndPageActivity.class).putExtra("appid", "1").putExtra("classifyname", "临床指南")
				.putExtra("menuid", "103").putExtra("price", "20").putExtra("money_flag", "1").putExtra("level", "1");
		ActivityController<ClassifyAndPageActivity> c = Robolectric.buildActivity(ClassifyAndPageActivity.class, in).setup();
		final ListView list = (ListView) c.get().findViewById(R.id.lv_classify_page);
		// Waits up to 10000 ms until the left-hand texts are exactly the two chapters. Position 1
		// opens 呼吸 and position 2 opens 心血管, so the rows start at position 1.
		assertTrue(TestBackend.waitFor(() -> rows(list, R.id.lefttxtView).equals(Arrays.asList("呼吸", "心血管")), 10000));
		// With nobody logged in, the locked chapter sends the user to the login screen. The
		// paylogin method and the book's menu id are passed along.
		tap(list, 2);
		Intent login = TestBackend.nextStarted(1000);
		assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("paylogin", login.getStringExtra("method"));
		assertEquals("103", login.getStringExtra("menuid"));

		logIn();
		// The first chapter opens directly. Only the second asks for payment.
		tap(list, 1);
		assertEquals("临床指南-呼吸", TestBackend.nextStarted(1000).getStringExtra("classifyname"));
		tap(list, 2);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("支付后将解锁本书所有章节", shadowOf(ask).getMessage().toString());
		click(ask, DialogInterface.BUTTON_POSITIVE);
		Intent payIntent = TestBackend.nextStarted(1000);
		assertEquals(PayPageActivity.class.getName(), payIntent.getComponent().getClassName());
		assertEquals("临床指南", payIntent.getCharSequenceExtra("bookname").toString());
		assertEquals("20", payIntent.getStringExtra("bookcost"));

		// the Alipay stand-in answers unpaid: nothing is bought, the page stays open
		final PayPageActivity pay = Robolectric.buildActivity(PayPageActivity.class, payIntent).setup().get();
		pay.findViewById(R.id.btn_pay).performClick();
		// The condition is never true, so this only waits 1500 ms for the payment attempt to end.
		TestBackend.waitFor(() -> false, 1500);
		assertFalse(pay.isFinishing());
		assertFalse(app.payMenus.contains("103"));

		AliPay.setPaid(true);
		pay.findViewById(R.id.btn_pay).performClick();
		assertTrue(TestBackend.waitFor(() -> pay.isFinishing(), 10000));
		assertTrue(app.payMenus.contains("103"));
		// Pausing and resuming makes the book reload its rows. After that the purchased chapter
		// opens a deeper list instead of asking to pay.
		c.pause().resume();
		assertTrue(TestBackend.waitFor(() -> rows(list, R.id.lefttxtView).size() == 2, 10000));
		tap(list, 2);
		Intent deeper = TestBackend.nextStarted(1000);
		assertEquals(ClassifyAndPageActivity.class.getName(), deeper.getComponent().getClassName());
		assertEquals("临床指南-心血管", deeper.getStringExtra("classifyname"));

		ClassifyAndPageActivity chapter = Robolectric.buildActivity(ClassifyAndPageActivity.class, deeper).setup().get();
		final ListView pages = (ListView) chapter.findViewById(R.id.lv_classify_page);
		assertTrue(TestBackend.waitFor(() -> rows(pages, R.id.lefttxtView).size() == 2, 10000));
		tap(pages, 1);
		Intent page = TestBackend.nextStarted(1000);
		assertEquals(KnowLedgeEleMainActivity.class.getName(), page.getComponent().getClassName());
		// The page name is the book, chapter and page titles joined by hyphens.
		assertEquals("临床指南-心血管-高血压防治指南", page.getStringExtra("knowledgepage"));
	}

	@Test
	public void categoryWithOnlyPagesOpensOnItsPages() throws Exception {
		// as an ApplyActivity book row (ChildClickListener) opens 外科学
		Intent in = new Intent(app, KnowledgeClassifyActivity.class).putExtra("knowledge", "外科学").putExtra("level", "1")
				.putExtra("menuid", "102").putExtra("price", "0");
		final KnowledgeClassifyActivity book = Robolectric.buildActivity(KnowledgeClassifyActivity.class, in).setup().get();
		assertTrue(TestBackend.waitFor(() -> book.classListView.getAdapter() != null, 10000));
		tap(book.classListView, 0);
		Intent next = TestBackend.nextStarted(1000);
		assertEquals("外科学-普通外科", next.getStringExtra("knowledge"));
		final KnowledgeClassifyActivity cat = Robolectric.buildActivity(KnowledgeClassifyActivity.class, next).setup().get();
		// A category with only pages must come up on tab 1, the pages tab, with its page list
		// filled.
		assertTrue(TestBackend.waitFor(() -> cat.pageListView.getAdapter() != null && cat.tabHost.getCurrentTab() == 1, 10000));
		tap(cat.pageListView, 1);
		assertEquals("外科学-普通外科-胆囊结石", TestBackend.nextStarted(1000).getStringExtra("knowledgepage"));
	}

	@Test
	public void readPageIsListedInTheReadingHistory() throws Exception {
		TestBackend.installDatabase();
		app.getSoapServiceUrl();
		Intent in = new Intent(app, KnowledgeDetailActivity.class).putExtra("knowledgepage", "外科学-普通外科-急性阑尾炎");
		KnowledgeDetailActivity page = Robolectric.buildActivity(KnowledgeDetailActivity.class, in).setup().get();
		WebView web = (WebView) page.findViewById(R.id.knowledgeWebView);
		// Robolectric's WebView loads nothing, so the client's finish callback is called by hand
		// with the last URL. This is the point at which the page is recorded as read.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		// the reading history of this app (typeid 3)
		Intent history = new Intent(app, ActiveActivity.class).putExtra("appid", "1").putExtra("typeid", "3");
		final ActivityController<ActiveActivity> a = Robolectric.buildActivity(ActiveActivity.class, history).setup();
		final ListView list = (ListView) a.get().findViewById(R.id.list_active);
		assertTrue(TestBackend.waitFor(() -> {
			// Each poll pauses and resumes the history screen so it reloads. The loop ends when
			// its only row is the page just read.
			a.pause().resume();
			return rows(list, R.id.apply_name).equals(Arrays.asList("急性阑尾炎"));
		}, 10000));
	}

	@Test
	public void appDirectoryListsTheBooks() throws Exception {
		// as MainActivity's 应用 tab opens it for app type 1
		Intent in = new Intent(app, ClassifyAndPageActivity.class).putExtra("appid", "1").putExtra("level", "1");
		ClassifyAndPageActivity top = Robolectric.buildActivity(ClassifyAndPageActivity.class, in).setup().get();
		final ListView list = (ListView) top.findViewById(R.id.lv_classify_page);
		assertTrue(TestBackend.waitFor(() -> rows(list, R.id.lefttxtView).size() > 0, 10000));
		// Only checks that these three books are among the rows, not their order or count.
		assertTrue(rows(list, R.id.lefttxtView).containsAll(Arrays.asList("内科学", "外科学", "西药")));
	}

	@Test
	public void bookMenuListsItsGroupsAndABookRowOpensTheBook() throws Exception {
		// a group name holding a comma
		CdssServer server = TestBackend.start();
		String[] menu = null;
		// Finds menu 102 in the backend's M rows. Column 8 is the value that appears as its group
		// title.
		for (String[] m : TestBackend.serverRows("M")) if (m[1].equals("102")) menu = m;
		synchronized (server) {
			// The change is made and undone under the server's lock. The finally block puts 图书
			// back so other tests see the usual group.
			menu[8] = "外科,图书";
		}
		final ApplyActivity a;
		try {
			a = Robolectric.buildActivity(ApplyActivity.class, new Intent().putExtra("appid", "1")).setup().get();
			assertTrue(TestBackend.waitFor(() -> a.adapter != null, 10000));
		} finally {
			synchronized (server) {
				menu[8] = "图书";
			}
		}
		// The comma-holding name stays one group title instead of being split in two.
		assertEquals(Arrays.asList("图书", "外科,图书", "指南", "工具"), rows(a.applyListView, R.id.group_title));
		// Builds the first child view of group 1 through the adapter and clicks it. That row must
		// open 外科学 with menu id 102.
		a.adapter.getChildView(1, 0, true, null, a.applyListView).performClick();
		Intent book = TestBackend.nextStarted(1000);
		assertEquals("外科学", book.getStringExtra("knowledge"));
		assertEquals("102", book.getStringExtra("menuid"));
	}
}
