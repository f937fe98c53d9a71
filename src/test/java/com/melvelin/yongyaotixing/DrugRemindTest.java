/*
 * Robolectric tests of drug reminders that cover the list screen, the add/edit screen with its
 * pickers, the alarms it schedules, and the notification an alarm raises. Results are passed
 * between screens by hand: the test takes the intent an activity started for result, builds that
 * activity, and hands its result code back with receiveResult, which makes the list reload. Result
 * code 9 comes back for a saved or deleted reminder, 10 for a picked drug and 11 for a picked dose
 * count. Alarms are read from the shadow AlarmManager after each save, edit and delete.
 */
package com.melvelin.yongyaotixing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.medicalapp.SearchActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class DrugRemindTest {
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void db() throws Exception {
		// Copies a fresh cdss.db before each test, so the reminder list starts empty, as the first
		// test asserts.
		TestBackend.installDatabase();
	}

	/**
	 * Only alarms still set appear in this list; cancelled ones drop out, which is how edit and
	 * delete are checked.
	 */
	List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/**
	 * Builds a fresh row view for position i and joins its member, drug and frequency texts with
	 * spaces, e.g. 张三 阿莫西林 每1天2次.
	 */
	static String row(DrugRemindFirActivity list, int i) {
		ListView lv = list.listView;
		android.view.View v = lv.getAdapter().getView(i, null, lv);
		return ((TextView) v.findViewById(R.id.tv_userName)).getText() + " " + ((TextView) v.findViewById(R.id.tv_yaopinName)).getText()
				+ " " + ((TextView) v.findViewById(R.id.tv_pinci)).getText();
	}

	/** Opens row i in detail mode and presses 编辑. */
	static editDrugRemindActivity edit(DrugRemindFirActivity list, int i) throws Exception {
		// The row's view button must start the editor for result with type detail. Pressing
		// btnToolsFx there switches it to editing, which the test below shows cancels the
		// reminder's alarms until it is saved again.
		ListView lv = list.listView;
		lv.getAdapter().getView(i, null, lv).findViewById(R.id.btn_chakan).performClick();
		Intent in = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals("detail", in.getStringExtra("type"));
		editDrugRemindActivity e = Robolectric.buildActivity(editDrugRemindActivity.class, in).setup().get();
		e.findViewById(R.id.btnToolsFx).performClick();
		return e;
	}

	@Test
	public void reminderAddedShowsInListIsEditedAndDeletedWithItsAlarms() throws Exception {
		DrugRemindFirActivity list = Robolectric.buildActivity(DrugRemindFirActivity.class).setup().get();
		assertEquals(0, list.listView.getAdapter().getCount());
		list.findViewById(R.id.btn_add).performClick();
		Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
		editDrugRemindActivity add = Robolectric.buildActivity(editDrugRemindActivity.class, addIntent).setup().get();
		((EditText) add.findViewById(R.id.et_selectuser)).setText("张三");
		add.findViewById(R.id.tv_selectyaowu).performClick();
		Intent search = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("服药提醒", search.getStringExtra("type"));
		// The editor takes the drug name back from the search screen as the yaopinName extra under
		// code 10.
		shadowOf(add).receiveResult(search, 10, new Intent().putExtra("yaopinName", "阿莫西林"));
		add.findViewById(R.id.selectCiShuLayout).performClick();
		Intent times = shadowOf(add).getNextStartedActivityForResult().intent;
		AlertFuYaoCiShu pick = Robolectric.buildActivity(AlertFuYaoCiShu.class, times).setup().get();
		// One press of plus from the default count gives the 每1天2次 frequency that the list shows
		// later.
		pick.findViewById(R.id.btn_cishu_plus).performClick();
		pick.findViewById(R.id.btn_cishu_ok).performClick();
		assertEquals(11, shadowOf(pick).getResultCode());
		shadowOf(add).receiveResult(times, 11, shadowOf(pick).getResultIntent());
		add.findViewById(R.id.selectShiJianLayout).performClick();
		DatePickerDialog start = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based, so 0 is January; the editor later shows 2030年1月15日.
		start.updateDate(2030, 0, 15);
		start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the dialog's button callback deliver the date to the editor before the save
		// below reads it.
		ShadowLooper.idleMainLooper();
		add.findViewById(R.id.btnToolsFx).performClick();
		assertEquals(9, shadowOf(add).getResultCode());
		// Twice a day gives two alarms. Each repeats every 86400000 ms (24 h) on elapsed realtime
		// and fires DrugRemindAlarmreceiver.
		assertEquals(2, alarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
		assertEquals(86400000L, alarm.interval);
		assertEquals(DrugRemindAlarmreceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// The list reloads on code 9 alone, so no data intent is needed.
		shadowOf(list).receiveResult(addIntent, 9, null);
		assertEquals("张三 阿莫西林 每1天2次", row(list, 0));

		editDrugRemindActivity e = edit(list, 0);
		// Entering edit mode cancels both alarms, and saving the edit sets two again.
		assertEquals(0, alarms().size());
		assertEquals("2030年1月15日", ((TextView) e.findViewById(R.id.tv_selectShiJian)).getText().toString());
		e.drugEdit.setText("头孢呋辛");
		e.findViewById(R.id.btnToolsFx).performClick();
		assertEquals(2, alarms().size());
		shadowOf(list).receiveResult(addIntent, 9, null);
		assertEquals("张三 头孢呋辛 每1天2次", row(list, 0));
		// Firing the first alarm's PendingIntent and idling runs the receiver, which posts one
		// notification naming the member and the newly saved drug.
		alarms().get(0).operation.send();
		ShadowLooper.idleMainLooper();
		List<Notification> ns = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, ns.size());
		assertEquals("张三：请服用头孢呋辛", shadowOf(ns.get(0)).getContentText().toString());

		// A second edit still shows the saved start date, so the date survives an edit and save.
		e = edit(list, 0);
		assertEquals("2030年1月15日", ((TextView) e.findViewById(R.id.tv_selectShiJian)).getText().toString());
		e.findViewById(R.id.deleteBtn).performClick();
		// Confirming the delete dialog finishes the editor with 9, removes the row and cancels
		// both alarms.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(9, shadowOf(e).getResultCode());
		shadowOf(list).receiveResult(addIntent, 9, null);
		assertEquals(0, list.listView.getAdapter().getCount());
		assertEquals(0, alarms().size());
	}

	@Test
	public void addChecksMemberAndDrugAndADisabledReminderSetsNoAlarm() throws Exception {
		// Type add opens an empty editor directly, without going through the list.
		editDrugRemindActivity add = Robolectric.buildActivity(editDrugRemindActivity.class, new Intent().putExtra("type", "add")).setup().get();
		add.findViewById(R.id.tv_selectuser).performClick();
		assertEquals("请登录或手动录入!", ShadowToast.getTextOfLatestToast());
		// Saving checks the member first, then the drug, and toasts for each missing one without
		// finishing.
		add.findViewById(R.id.btnToolsFx).performClick();
		assertEquals("请输入成员", ShadowToast.getTextOfLatestToast());
		add.userEdit.setText("王五");
		add.findViewById(R.id.btnToolsFx).performClick();
		assertEquals("请选取或输入药品", ShadowToast.getTextOfLatestToast());
		add.drugEdit.setText("阿司匹林");
		// A disabled reminder still saves with code 9 but schedules no alarm; it lists with the
		// default 每1天1次.
		add.enabledToggle.setChecked(false);
		add.findViewById(R.id.btnToolsFx).performClick();
		assertEquals(9, shadowOf(add).getResultCode());
		assertEquals(0, alarms().size());
		DrugRemindFirActivity list = Robolectric.buildActivity(DrugRemindFirActivity.class).setup().get();
		assertEquals("王五 阿司匹林 每1天1次", row(list, 0));
	}
}
