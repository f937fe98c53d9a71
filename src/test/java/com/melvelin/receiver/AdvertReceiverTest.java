package com.melvelin.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.melvelin.imagecache.DiskCache;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class AdvertReceiverTest {
	@BeforeClass
	public static void startServer() throws Exception {
		TestBackend.start();
	}

	@Test
	public void firstBroadcastFetchesTheImageNextStoresTheAdvertInfo() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		Intent in = new Intent("com.melvelin.action.startAdvPicAction")
				.setComponent(new ComponentName(app.getPackageName(), "com.melvelin.receiver.startAdvPicReceiver"));
		final SharedPreferences prefs = app.getSharedPreferences("startAdvertiseInfo", 0);
		final File image = new File(new DiskCache(app).getCacheDirPath(), "advert.png");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app.sendBroadcast(in);
		assertTrue(TestBackend.waitFor(() -> image.length() > 0, 10000));
		assertEquals(null, prefs.getString("defaultpage_adr", null));
		app.sendBroadcast(in);
		assertTrue(TestBackend.waitFor(() -> prefs.contains("lock"), 10000));
		assertTrue(prefs.getString("defaultpage_adr", "").endsWith("/CDSS_COMMON/img/advert.png"));
		assertEquals("临床决策支持", prefs.getString("defaultpage_des", ""));
		assertTrue(prefs.getString("headpage_adr", "").endsWith("/CDSS_COMMON/HeadPage.htm"));
		assertEquals("0", prefs.getString("lock", ""));
	}
}
