/*
 * Follows push messages from boot to notification. The boot broadcast schedules a repeating alarm
 * aimed at Alarmreceiver and starts the push service. The service's polling thread fetches
 * messages from the test back end and posts new ones as notifications. The tests read the
 * service's lastResult field and notificationId counter to see what each poll received and how
 * many notification ids have been used. The second test checks that destroying the service ends
 * its polling thread.
 */
package com.melvelin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melvelin.gccss_33.R;
import com.melvelin.medicalapp.StartActivity;
import com.melvelin.pushmessage.Alarmreceiver;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
	@BeforeClass
	public static void startServer() throws Exception {
		TestBackend.start();
	}

	@Test
	public void bootArmsHourlyAlarmThatStartsServiceWhosePollPostsFirstMessage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		// The broadcast reaches its receiver only once the main looper runs.
		ShadowLooper.idleMainLooper();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// An interval of 3,600,000 ms is one hour, and the alarm's pending intent targets
		// Alarmreceiver.
		assertEquals(3600000L, alarm.interval);
		assertEquals(Alarmreceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals("com.melvelin.service.action.PUSH_MESSAGE_SERVICE", start.getAction());

		// the service as the system starts it: its polling thread fetches at once
		PushMessageService service = Robolectric.buildService(PushMessageService.class, start).create().startCommand(0, 1).get();
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(TestBackend.waitFor(() -> shadowOf(nm).size() > 0, 10000));
		// The first message is posted under id 1000, after which the counter stands at 1001.
		Notification n = shadowOf(nm).getNotification(1000);
		assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle().toString());
		assertEquals("指南更新：社区获得性肺炎诊治指南已更新", shadowOf(n).getContentText().toString());
		assertEquals(StartActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(1001, service.notificationId);

		// the next poll is not handed the messages already had: no second notification
		Object first = service.lastResult;
		// loadMessages runs on a separate thread, as the polling thread would run it. The test
		// then waits until lastResult is a different object.
		Thread poll = new Thread(service::loadMessages);
		poll.start();
		poll.join();
		TestBackend.waitFor(() -> service.lastResult != first, 10000);
		// The new result's first property is an empty JSON array, so no notification is added and
		// the id counter is unchanged.
		assertEquals("[]", ((SoapObject) service.lastResult).getProperty(0).toString());
		assertEquals(1, shadowOf(nm).size());
		assertEquals(1001, service.notificationId);
	}

	@Test
	public void stoppingTheServiceEndsItsPollingThread() throws Exception {
		ServiceController<PushMessageService> c = Robolectric.buildService(PushMessageService.class).create();
		// Finds the polling thread that belongs to this service among all live threads. get()
		// fails the test if create() started none.
		Thread poll = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof PollingThread && ((PollingThread) t).service == c.get()).findFirst().get();
		// its first fetch done, the thread sleeps its day
		assertTrue(TestBackend.waitFor(() -> c.get().lastResult != null, 10000));
		// Destroying the service must let the sleeping thread end within the 10-second join.
		c.destroy();
		poll.join(10000);
		assertFalse(poll.isAlive());
	}
}
