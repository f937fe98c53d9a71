package server;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.melvelin.gclass.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Test helpers: the back-end stand-in on a free loopback port, and waits that keep the main looper running. */
public final class TestBackend {
	/**
	 * One server per JVM, shared by every test class that calls start().
	 */
	private static CdssServer server;

	/** Starts the stand-in once per JVM and points the app's host setting at it. */
	public static synchronized CdssServer start() throws Exception {
		if (server == null) {
			server = CdssServer.start(0, -1);
			System.setProperty("cdss.host", "127.0.0.1:" + server.port());
		}
		return server;
	}

	/** Rows the stand-in keeps in memory (e.g. its call log "log"); read them under synchronized (server). */
	public static List<String[]> serverRows(String table) throws Exception {
		return start().rows(table);
	}

	/** Puts the shipped cdss.db where the app's database helper opens it, as StartActivity does on first start. */
	public static void installDatabase() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File db = app.getDatabasePath("cdss.db");
		db.getParentFile().mkdirs();
		InputStream in = app.getAssets().open("cdss.db");
		OutputStream out = new FileOutputStream(db);
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) out.write(buf, 0, n);
		out.close();
		in.close();
	}

	/** Runs the main looper until the condition holds (background AsyncTasks finish meanwhile); false on time-out. */
	public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
		// The condition is checked at least once, even with 0 ms.
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// Delivers results that background tasks have posted, so the condition can become
			// true.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return true;
			if (System.currentTimeMillis() > end) return false;
			// Gives background threads time to run between checks.
			Thread.sleep(20);
		}
	}

	/** The next activity the app started, waiting for it up to the given time. */
	public static Intent nextStarted(long millis) throws Exception {
		// A one-element array, because the anonymous class can only capture effectively final
		// locals.
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Consumes the intent, so each call returns a later start. This gives null on
				// time-out.
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		}, millis);
		return next[0];
	}

	/** The application, with the stand-in started and the shipped database in place. */
	public static MyApplication app() throws Exception {
		start();
		installDatabase();
		return (MyApplication) RuntimeEnvironment.getApplication();
	}
}
