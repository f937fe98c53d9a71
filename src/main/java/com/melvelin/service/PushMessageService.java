/*
 * Background service that, once created, starts a PollingThread which calls loadMessages on a
 * schedule. Each call clears the shared message list and launches a MessageFetchTask that fills it
 * and posts a notification. The single Notification object made in onCreate is reused for every
 * post.
 */
package com.melvelin.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.melvelin.gclass.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PushMessageService extends Service {
	Context context;
	MyApplication app;
	List messages = new ArrayList();
	String appId = null;
	private PollingThread pollingThread = null;
	Object lastResult;
	Intent intent = null;
	PendingIntent pendingIntent = null;
	/**
	 * Starting id for notifications; MessageFetchTask increments it after each post.
	 */
	int notificationId = 1000;
	Notification notification = null;
	NotificationManager notificationManager = null;

	public final void loadMessages() {
		messages.clear();
		MessageFetchTask fetchMessagesTask = new MessageFetchTask(this);
		fetchMessagesTask.execute(new HashMap[] {});
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		this.context = this;
		this.app = (MyApplication) getApplication();
		this.notification = new Notification();
		this.pollingThread = new PollingThread(this);
		this.pollingThread.running = true;
		this.pollingThread.start();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// The interrupt ends the current sleep, which may last up to a day, so the loop stops now.
		pollingThread.running = false;
		pollingThread.interrupt();
		super.onDestroy();
	}

}
