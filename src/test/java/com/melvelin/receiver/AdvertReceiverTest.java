/*
 * Checks the start-advert broadcast receiver against the test back end and against a one-off HTTP
 * server. A broadcast is answered in two steps. The first fetches the advert picture into the disk
 * cache, under a file named by the URL-encoded picture address. The next one stores the advert's
 * fields in the "startAdvertiseInfo" preferences, and the start screen then shows the cached
 * picture. The second test serves an advert that lacks its picture address and checks that its
 * fields are not stored.
 */
package com.melvelin.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import com.melvelin.gccss_33.R;

import com.melvelin.imagecache.DiskCache;
import com.melvelin.medicalapp.StartActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.CdssServer;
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
		// Cache file names are the encoded full picture URL, built on this base from the cdss.host
		// property.
		final String base = "http://" + System.getProperty("cdss.host") + "/CDSS_COMMON/";
		final File image = new File(new DiskCache(app).getCacheDirPath(), Uri.encode(base + "img/advert.png"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app.sendBroadcast(in);
		assertTrue(TestBackend.waitFor(() -> image.length() > 0, 10000));
		// After the first broadcast the picture is cached, but no advert field has been stored
		// yet.
		assertEquals(null, prefs.getString("defaultpage_adr", null));
		app.sendBroadcast(in);
		// The second broadcast stores the fields, and the "lock" key is waited on as the sign that
		// they are written.
		assertTrue(TestBackend.waitFor(() -> prefs.contains("lock"), 10000));
		assertTrue(prefs.getString("defaultpage_adr", "").endsWith("/CDSS_COMMON/img/advert.png"));
		assertEquals("临床决策支持", prefs.getString("defaultpage_des", ""));
		assertTrue(prefs.getString("headpage_adr", "").endsWith("/CDSS_COMMON/HeadPage.htm"));
		assertEquals("0", prefs.getString("lock", ""));

		// the advert's picture is replaced by another with the same file name: the start screen shows the new one
		final File picture = new File(image.getParent(), Uri.encode(base + "img/new/advert.png"));
		CdssServer server = TestBackend.start();
		// Index 2 of the first row in table "A" holds the picture path. It is changed and restored
		// while holding the lock of the server object that TestBackend.start() returns.
		String[] row = TestBackend.serverRows("A").get(0);
		synchronized (server) {
			row[2] = "~/img/new/advert.png";
		}
		try {
			app.sendBroadcast(in);
			// Either outcome is accepted after this broadcast: the new address stored or the new
			// picture fetched. The next broadcast must leave the new address stored.
			assertTrue(TestBackend.waitFor(() -> prefs.getString("defaultpage_adr", "").endsWith("/new/advert.png") || picture.length() > 0, 10000));
			app.sendBroadcast(in);
			assertTrue(TestBackend.waitFor(() -> prefs.getString("defaultpage_adr", "").endsWith("/new/advert.png"), 10000));
		} finally {
			synchronized (server) {
				row[2] = "~/img/advert.png";
			}
		}
		app.getSharedPreferences("resetDB0913", 0).edit().putBoolean("resetDB0913", false).commit(); // a later start: no database copy
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) start.findViewById(R.id.img_Adv)).getDrawable()).getBitmap();
		// Robolectric describes a bitmap decoded from a file by that file's path. This shows the
		// start screen decoded the newly cached picture and not the old one.
		assertEquals("Bitmap for file:" + picture.getPath(), shadowOf(shown).getDescription());
	}

	@Test
	public void anAdvertWithoutItsPictureAddressIsNoAdvert() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// a server whose advert has no defaultpage_adr
		byte[] body = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><GetadverisemnetResponse xmlns=\"http://tempuri.org/\">"
				+ "<GetadverisemnetResult>[{\"defaultpage_des\":\"临床决策支持\",\"headpage_adr\":\"HeadPage.htm\",\"lock\":\"0\"}]</GetadverisemnetResult>"
				+ "</GetadverisemnetResponse></soap:Body></soap:Envelope>").getBytes("UTF-8");
		// Port 0 picks a free loopback port, and every path gets the same 200 reply with the body
		// above.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", x -> { x.sendResponseHeaders(200, body.length); x.getResponseBody().write(body); x.close(); });
		server.start();
		String host = System.getProperty("cdss.host");
		System.setProperty("cdss.host", "127.0.0.1:" + server.getAddress().getPort());
		try {
			app.sendBroadcast(new Intent("com.melvelin.action.startAdvPicAction").setPackage(app.getPackageName()));
			// Runs the main looper so the broadcast is delivered and the advert task is started.
			ShadowLooper.idleMainLooper();
			// the advert task ran before this one; waitFor then runs its onPostExecute
			final boolean[] done = new boolean[1];
			AsyncTask.SERIAL_EXECUTOR.execute(() -> done[0] = true);
			assertTrue(TestBackend.waitFor(() -> done[0], 10000));
			// Runs whatever the finished task posted back to the main thread.
			ShadowLooper.idleMainLooper();
		} finally {
			System.setProperty("cdss.host", host);
			server.stop(0);
		}
		// Without defaultpage_adr, the advert's other fields, headpage_adr among them, are not
		// stored.
		assertFalse(app.getSharedPreferences("startAdvertiseInfo", 0).contains("headpage_adr"));
	}
}
