/*
 * Robolectric tests of the department hub. Each hub button opens DeptNavBookActivity for one menu,
 * which loads a titled list from the local back end, and each row starts its own screen with
 * extras taken from the row. The second test drives the free-use counter stored under nummedtool
 * in SharedPreferences for a paid tool menu, including the dialog that shows the remaining uses
 * and its link to payment. Screens are never shown: the test reads each started intent and builds
 * the activity from it.
 */
package com.zy.specialdept;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.ShareInfo;
import com.melvelin.medicalapp.MainActivity;
import com.melvelin.medicalapp.PayPageActivity;
import com.melvelin.medicinebook.ClassifyAndPageActivity;
import com.melvelin.medicinetools.ToolsMedialByCateActivity;
import com.melvelin.symptominfer.MainSymptomActivity;
import com.tools.icd.ICDFirstActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class DeptHubTest {
	@BeforeClass
	public static void startServer() throws Exception {
		TestBackend.start();
	}

	static DeptNavBookActivity open(MainFunctionActivity hub, int id) throws Exception {
		hub.findViewById(id).performClick();
		Intent in = TestBackend.nextStarted(2000);
		assertEquals(DeptNavBookActivity.class.getName(), in.getComponent().getClassName());
		final DeptNavBookActivity d = Robolectric.buildActivity(DeptNavBookActivity.class, in).setup().get();
		// Because && binds tighter than ||, the wait ends when more than one row has loaded or
		// when the loading dialog has closed, so an error state also ends it early.
		TestBackend.waitFor(() -> d.menuList.getAdapter() != null && d.menuList.getAdapter().getCount() > 1 || !d.loadingDialog.isShowing(), 10000);
		return d;
	}

	/**
	 * Collects the titles of ShareInfo rows only and puts the screen title in front, e.g. 经典.书籍
	 * [内科学, 外科学].
	 */
	static String rows(DeptNavBookActivity d) {
		List<String> l = new ArrayList<String>();
		ListView lv = d.menuList;
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i) instanceof ShareInfo) l.add(((ShareInfo) lv.getAdapter().getItem(i)).getTitle());
		return d.titleView.getText() + " " + l;
	}

	static Intent tap(ListView lv, int row) throws Exception {
		int pos = row + lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
		return TestBackend.nextStarted(2000);
	}

	@Test
	public void hubOpensItsListsAndTheirRowsOpenTheirScreens() throws Exception {
		TestBackend.installDatabase();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The hub is the content of MainActivity's 应用 tab, so its intent is taken from the tab
		// spec rather than by switching tabs.
		Intent hubIntent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("应用")).getContentAsIntent();
		MainFunctionActivity hub = Robolectric.buildActivity(MainFunctionActivity.class, hubIntent).setup().get();
		// Drains a start left from setup, so the nextStarted calls below see only hub clicks.
		TestBackend.nextStarted(200);

		DeptNavBookActivity books = open(hub, R.id.tv_book);
		assertEquals("经典.书籍 [内科学, 外科学]", rows(books));
		Intent next = tap(books.menuList, 0);
		assertEquals(ClassifyAndPageActivity.class.getName(), next.getComponent().getClassName());
		// A book row passes its name, menu id, price, pay flag and level as string extras.
		assertEquals("内科学 101 30 1 1", next.getStringExtra("classifyname") + " " + next.getStringExtra("menuid") + " "
				+ next.getStringExtra("price") + " " + next.getStringExtra("money_flag") + " " + next.getStringExtra("level"));

		DeptNavBookActivity tools = open(hub, R.id.tv_medtool);
		assertEquals("医学工具 [心血管科, 肾脏科, 常用工具]", rows(tools));
		next = tap(tools.menuList, 1);
		assertEquals(ToolsMedialByCateActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("肾脏科", next.getStringExtra("cate"));

		assertEquals("药品知识库 [临床指南]", rows(open(hub, R.id.tv_pharmaceutical)));
		DeptNavBookActivity sym = open(hub, R.id.tv_digtd);
		assertEquals("症状推导 [内科症状, 儿科症状]", rows(sym));
		// The symptom list hides its search button (8 is View.GONE).
		assertEquals(8, sym.searchButton.getVisibility());
		next = tap(sym.menuList, 1);
		assertEquals(MainSymptomActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("儿科症状", next.getStringExtra("bookname"));
		// The ICD button starts ICDFirstActivity directly, without a list.
		hub.findViewById(R.id.tv_icd10).performClick();
		assertEquals(ICDFirstActivity.class.getName(), TestBackend.nextStarted(2000).getComponent().getClassName());
	}

	@Test
	public void paidToolMenuCountsDownFreeUsesAndOffersPayment() throws Exception {
		Intent in = new Intent().putExtra("type", "2").putExtra("menuid", "107").putExtra("menuName", "肾脏科")
				.putExtra("menuPrice", "5").putExtra("menuFlag", "1");
		DeptNavBookActivity d = Robolectric.buildActivity(DeptNavBookActivity.class, in).setup().get();
		// One opening takes one use off the default of 10, leaving 9.
		assertEquals(9, d.prefs.getInt("nummedtool", 10));
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还能免费使用9次！", shadowOf(dlg).getMessage().toString());
		// The positive button leads to PayPageActivity with the menu's name, price and id.
		dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent pay = TestBackend.nextStarted(2000);
		assertEquals(PayPageActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("肾脏科 5 107", pay.getStringExtra("bookname") + " " + pay.getStringExtra("bookcost") + " " + pay.getStringExtra("menuid"));
		// A counter of 1 makes the next opening the last free one, which then leaves 0.
		d.prefs.edit().putInt("nummedtool", 1).commit();
		Robolectric.buildActivity(DeptNavBookActivity.class, in).setup();
		assertEquals("这是您最后一次免费使用！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		in.putExtra("menuFlag", "0");
		Robolectric.buildActivity(DeptNavBookActivity.class, in).setup();
		// With menuFlag 0 no use is taken, so the counter stays at the 0 left by the last free
		// use.
		assertEquals(0, d.prefs.getInt("nummedtool", 10));
	}
}
