/*
 * Robolectric tests of the four-level ICD browser and its code search, run against the local back
 * end. Each level lists code and name pairs, and a tap opens the next level with the tapped code;
 * the second and fourth levels also have a tab listing excluded codes. Refresh is tested while the
 * test holds the server object's lock, so the list and adapter counts can be compared before the
 * reload returns. A last test covers a failed call and a missing network, which both end in
 * EmptyRefreshAdapter.
 */
package com.tools.icd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.adapter.EmptyRefreshAdapter;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.ItemInfo;
import com.melvelin.gclass.KeyValuePair;
import com.melvelin.medicalapp.MainActivity;
import com.melvelin.medicalapp.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class IcdTest {
	@BeforeClass
	public static void startServer() throws Exception {
		// Only the first call starts a server; later calls return the same object, which the tests
		// also lock on.
		TestBackend.start();
	}

	/** Rows shown by a list (header excluded), as "key name" of the KeyValuePair items, once loaded. */
	static List<String> rows(final ListView lv) throws Exception {
		// The wait ends once the first row after the headers is a KeyValuePair, so placeholder
		// rows are not read. After a time-out the loop still runs, and the cast throws if
		// placeholders remain.
		TestBackend.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount() && lv.getAdapter().getItem(lv.getHeaderViewsCount()) instanceof KeyValuePair, 10000);
		List<String> l = new ArrayList<String>();
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
			KeyValuePair p = (KeyValuePair) lv.getAdapter().getItem(i);
			l.add(p.getKey() + " " + p.getValue());
		}
		return l;
	}

	static Intent tap(ListView lv, int row) throws Exception {
		// Rows are counted after the header views, so with one header, row 1 clicks position 2.
		// The result is the next started intent, or null after 2 s.
		int pos = row + lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
		return TestBackend.nextStarted(2000);
	}

	@Test
	public void drillsDownFourLevelsByCodeWithExclusions() throws Exception {
		Intent in = new Intent().putExtra("appid", "7").putExtra("noback", "");
		final ICDFirstActivity first = Robolectric.buildActivity(ICDFirstActivity.class, in).setup().get();
		// The noback extra hides the back button; 8 is View.GONE.
		assertEquals(8, first.findViewById(R.id.btn_back).getVisibility());
		List<String> l = rows(first.listView);
		assertEquals("[A00-B99 某些传染病和寄生虫病, J00-J99 呼吸系统疾病, I00-I99 循环系统疾病]", l.toString());
		synchronized (TestBackend.start()) { // the reload waits at the stand-in meanwhile
			first.onRefresh(); // pull to refresh
			assertEquals(first.listView.getAdapter().getCount(), first.listView.getCount()); // the list knows of the change
		}
		TestBackend.waitFor(() -> !first.loadingDialog.isShowing(), 10000);
		// After the reload the same three chapters are shown, so a refresh neither duplicates nor
		// drops rows.
		assertEquals(l, rows(first.listView));

		Intent next = tap(first.listView, 1);
		// Row 1 is J00-J99, and its code reaches the second level as the icdcode extra.
		assertEquals("J00-J99", next.getStringExtra("icdcode"));
		ICDSecondActivity second = Robolectric.buildActivity(ICDSecondActivity.class, next).setup().get();
		assertEquals("呼吸系统疾病", second.titleView.getText().toString());
		assertEquals("[J09-J18 流行性感冒和肺炎, J40-J47 慢性下呼吸道疾病]", rows(second.listView).toString());
		// The ICD不包括 tab lists the codes excluded under the same chapter.
		second.tabHost.setCurrentTabByTag("ICD不包括");
		assertEquals("[P00-P96 起源于围生期的某些情况, A00-B99 某些传染病和寄生虫病]", rows(second.excludedListView).toString());

		next = tap(second.listView, 0);
		ICDThirdActivity third = Robolectric.buildActivity(ICDThirdActivity.class, next).setup().get();
		assertEquals("[J13 链球菌性肺炎, J18 肺炎，病原体未特指]", rows(third.listView).toString());
		synchronized (TestBackend.start()) {
			// The callback is called directly, as the pull gesture would, under the same lock as
			// the first level.
			new ThirdRefreshCallback(third).onRefresh(); // as its pull to refresh does
			assertEquals(third.listView.getAdapter().getCount(), third.listView.getCount());
		}
		assertEquals("[J13 链球菌性肺炎, J18 肺炎，病原体未特指]", rows(third.listView).toString());

		next = tap(third.listView, 1);
		ICDFourthActivity fourth = Robolectric.buildActivity(ICDFourthActivity.class, next).setup().get();
		assertEquals("肺炎，病原体未特指", fourth.titleView.getText().toString());
		assertEquals("[J18.0 支气管肺炎, J18.1 大叶性肺炎]", rows(fourth.listView).toString());
		fourth.tabHost.setCurrentTabByTag("ICD不包括");
		assertEquals("[J69 吸入性肺炎, J84.9 间质性肺炎]", rows(fourth.excludedListView).toString());
	}

	@Test
	public void searchButtonOpensIcdSearchThatFiltersByCodeOrName() throws Exception {
		TestBackend.installDatabase();
		Robolectric.buildActivity(MainActivity.class).setup();
		ICDFirstActivity first = Robolectric.buildActivity(ICDFirstActivity.class).setup().get();
		// This drains any activity MainActivity started during setup, so the next read sees only
		// the search screen.
		TestBackend.nextStarted(100);
		first.findViewById(R.id.btn_search).performClick();
		Intent next = TestBackend.nextStarted(2000);
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		// Type icd makes SearchActivity query ICD codes. J18 matches codes at every level that
		// contain it, from J09-J18 down to J18.1.
		assertEquals("icd", next.getStringExtra("type"));
		final SearchActivity s = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
		((TextView) s.findViewById(R.id.editSearch)).setText("J18");
		s.findViewById(R.id.btn_Search).performClick();
		final ListView lv = (ListView) s.findViewById(R.id.lv_search);
		assertTrue(TestBackend.waitFor(() -> lv.getAdapter().getCount() > 0 && lv.getAdapter().getItem(0) instanceof ItemInfo, 10000));
		List<String> codes = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) codes.add(((ItemInfo) lv.getAdapter().getItem(i)).getName());
		assertEquals("[J09-J18, J18, J18.0, J18.1]", codes.toString());
		// Row 1 (J18) opens ICDFourthActivity directly, skipping the levels above it.
		Intent page = tap(lv, 1);
		assertEquals(ICDFourthActivity.class.getName(), page.getComponent().getClassName());
		ICDFourthActivity fourth = Robolectric.buildActivity(ICDFourthActivity.class, page).setup().get();
		assertEquals("肺炎，病原体未特指", fourth.titleView.getText().toString());
		assertEquals("[J18.0 支气管肺炎, J18.1 大叶性肺炎]", rows(fourth.listView).toString());
	}

	@Test
	public void withoutNetworkToastsAndShowsEmptyList() throws Exception {
		// a failed call (nothing listens at the host) shows the same empty list
		String host = System.getProperty("cdss.host");
		// Nothing listens on loopback port 1, so the call fails; the finally block restores the
		// address for the tests after this one.
		System.setProperty("cdss.host", "127.0.0.1:1");
		try {
			ICDFirstActivity down = Robolectric.buildActivity(ICDFirstActivity.class).setup().get();
			assertTrue(TestBackend.waitFor(() -> !down.loadingDialog.isShowing(), 10000));
			// The header makes the ListView wrap its adapter, so the empty state is found by
			// unwrapping HeaderViewListAdapter.
			assertEquals(EmptyRefreshAdapter.class, ((HeaderViewListAdapter) down.listView.getAdapter()).getWrappedAdapter().getClass());
		} finally {
			System.setProperty("cdss.host", host);
		}
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the activity toasts before calling and shows the same empty
		// adapter.
		shadowOf(cm).setActiveNetworkInfo(null);
		ICDFirstActivity first = Robolectric.buildActivity(ICDFirstActivity.class).setup().get();
		assertEquals("请先检查网络！", ShadowToast.getTextOfLatestToast());
		assertEquals(EmptyRefreshAdapter.class, ((HeaderViewListAdapter) first.listView.getAdapter()).getWrappedAdapter().getClass());
	}
}
