package com.melvelin.medicalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zy.specialdept.MainFunctionActivity;
import com.melvelin.gclass.AppHelper;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
	@BeforeClass
	public static void startServer() throws Exception {
		TestBackend.start();
	}

	@Test
	public void firstStartCopiesDatabaseShowsGuideThenMainWithFiveTabs() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(StartActivity.class).setup();
		Intent next = TestBackend.nextStarted(10000);
		assertNotNull(next);
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(new File(AppHelper.getDatabasePath(app) + "cdss.db").length() > 0);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowTabHost tabs = shadowOf(main.getTabHost());
		for (String tag : new String[] {"活跃", "收藏", "应用", "发现", "设置"}) {
			assertNotNull(tag, tabs.getSpecByTag(tag));
		}
		// typeid 3 in app.setting: the app tab is the department hub
		assertEquals(MainFunctionActivity.class.getName(),
				shadowOf(tabs.getSpecByTag("应用")).getContentAsIntent().getComponent().getClassName());
	}
}
