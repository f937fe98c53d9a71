/*
 * Checks the first-start path of StartActivity against the backend started once for the class. A
 * successful start copies the database and moves on to the guide. A copy that cannot be written
 * ends the start without opening anything and leaves the reset flag set.
 */
package com.melvelin.medicalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.melvelin.gclass.AppHelper;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
	@BeforeClass
	public static void startServer() throws Exception {
		TestBackend.start();
	}

	@Test
	public void firstStartCopiesDatabaseAndShowsGuide() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(StartActivity.class).setup();
		// Waits up to 10000 ms for the next started activity.
		Intent next = TestBackend.nextStarted(10000);
		assertNotNull(next);
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		// The copied cdss.db must exist with a non-zero length.
		assertTrue(new File(AppHelper.getDatabasePath(app) + "cdss.db").length() > 0);
	}

	@Test
	public void aFailedDatabaseCopyEndsTheStartAndIsRetriedNextTime() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Makes cdss.db a directory holding a child x, so no file can be written at that path and
		// the copy fails.
		new File(AppHelper.getDatabasePath(app) + "cdss.db", "x").mkdirs(); // storage where the file cannot be written
		StartActivity s = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertTrue(TestBackend.waitFor(s::isFinishing, 10000));
		assertNull(shadowOf(app).getNextStartedActivity());
		// The flag must still be true; its default is false. A true flag makes the next start copy
		// the database again.
		assertTrue(app.getSharedPreferences("resetDB0913", 0).getBoolean("resetDB0913", false));
	}
}
