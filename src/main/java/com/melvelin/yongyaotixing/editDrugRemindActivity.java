/*
 * Screen for adding a new medication reminder or for viewing and editing an existing one, chosen
 * by the "type" extra. In "add" mode it fills the draft newInfo; in "detail" mode it loads
 * detailInfo from the intent. The helper listener classes and the results from the drug-search and
 * times screens write into whichever object matches the mode. The action button steps by its
 * label: 添加 validates, schedules and inserts; 编辑 unlocks the fields and cancels the existing
 * alarms; 保存 validates, updates the store and reschedules. Each time of day gets its own repeating
 * broadcast, whose request code is derived from requestSeed and that time.
 */
package com.melvelin.yongyaotixing;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.melvelin.medicalapp.MyActivity;
import com.melvelin.medicalapp.SearchActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class editDrugRemindActivity extends MyActivity implements View.OnClickListener{

	EditText userEdit, drugEdit;
	TextView userText, drugText, dayText, timesText, dayLabel, timesLabel, dateText;
	RelativeLayout dayLayout, timesLayout, dateLayout;
	Button backButton, actionButton, deleteButton;
	ToggleButton enabledToggle;

	/**
	 * detailInfo is the reminder being viewed or edited in detail mode, and newInfo is the draft
	 * built in add mode; the code reads only the one that matches mode.
	 */
	DrugRemindInfo detailInfo, newInfo;

	/** 自定义广播Intent.. */
	String alarmAction = "com.melvelin.action.DrugRemindAlarmreceiver";

	Intent intent;

	CdssDatabaseHelper store;
	MyApplication app;

	/**
	 * Read from the "type" extra in onCreate. The click and key handlers call mode.equals, so the
	 * launching intent must supply it.
	 */
	String mode;
	Context context;
	/**
	 * hour and minute are scratch values that scheduleAlarms overwrites for each time; they stay
	 * at -1 until then.
	 */
	private int hour = -1;
	private int minute = -1;

	/**
	 * Captured once in onCreate. It serves as today's date for the default start date and as the
	 * date picker's initial value.
	 */
	private Calendar calendar;

    /**
     * One builder is reused every time the repeat dialog opens; its title, items and buttons are
     * set again on each opening.
     */
    AlertDialog.Builder dialogBuilder; // 提醒周期选择框
	Dialog dateDialog = null; // 日期选择框
    /**
     * Index i holds the label for an interval of i+1 days; DayChoiceListener and DayPickerListener
     * both rely on this mapping.
     */
    String[] dayOptions = new String[] { "每天", "每2天", "每3天", "每4天", "每5天", "每6天", "每7天" };
    /**
     * The one-based interval chosen in the dialog, starting at 1 (every day).
     */
    protected int selectedDay = 1;

	/**
	 * Parses the time as HH:mm and the seed as yyyy-MM-dd HH:mm:ss, adds both millisecond values
	 * and returns the sum in whole seconds. The same seed and time therefore always give the same
	 * code, which lets cancelAlarms rebuild the codes that scheduleAlarms used. A time parsed
	 * alone falls on the epoch day, so its value depends on the default time zone.
	 */
	@SuppressLint("SimpleDateFormat")
	private static int computeRequestCode(String baseseed, String timeString) {
		Calendar cal = Calendar.getInstance();
		long earlyVal = 0L, laterVal = 0L;
		try {
			cal.setTime(new SimpleDateFormat("HH:mm").parse(timeString));
			earlyVal = cal.getTimeInMillis();
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(baseseed));
			laterVal = cal.getTimeInMillis();
		} catch (ParseException e) {
			// A failed parse is only logged; that part stays 0, and a code is still returned.
			e.printStackTrace();
		}
		// 由提醒种子和服药时间生成请求码
		return Integer.parseInt(String.valueOf((earlyVal + laterVal) / 1000));
	}

	/**
	 * Does nothing unless enabled is "1". For each HH:mm entry, it finds the next occurrence on
	 * the wall clock, moves that instant onto the elapsed-realtime clock and sets a repeating
	 * wake-up alarm every intervalDays days.
	 */
	private void scheduleAlarms(DrugRemindInfo inDto) {
		if (inDto.enabled.equals("1")) {
			// Set the alarm here.
			Intent intent = new Intent();
			// Every alarm of one reminder shares this intent; only the request code tells their
			// PendingIntents apart.
			intent.setAction(alarmAction);
			intent.putExtra("drugremind", inDto); // 把数据保存在Intent中,
			intent.setComponent(new ComponentName(context.getPackageName(),
					"com.melvelin.yongyaotixing.DrugRemindAlarmreceiver"));

			// Both clocks are read once before the loop, so every entry is offset from the same
			// instant.
			long reltime, curTime, firstTime = 0;
			firstTime = SystemClock.elapsedRealtime();// 开机之后到现在的运行时间(包括睡眠时间)
			curTime = System.currentTimeMillis(); // 获得当前时刻
			for (int i = 0; i < inDto.timeList.size(); i++) {
				// Each entry must be hour:minute: "08:30" gives hour 8 and minute 30.
				String[] tempStr = inDto.timeList.get(i).split("\\:");
				minute = Integer.parseInt(tempStr[1]);
				hour = Integer.parseInt(tempStr[0]);
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(System.currentTimeMillis());
				// The zone is set after the instant, so the fields below are applied as GMT+8 wall
				// time whatever the device's zone.
				c.setTimeZone(TimeZone.getTimeZone("GMT+8"));
				// 根据用户选择的时间来设置Calendar的时,分,秒,毫秒
				c.set(Calendar.MINUTE, minute);
				c.set(Calendar.HOUR_OF_DAY, hour);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);
				long selectTime = c.getTimeInMillis(); // 选择的定时时间

				// 判断当前时间是否在选择的时间之前
				if (curTime > selectTime) {
					// A time already passed today moves to tomorrow: at 09:00, an 08:00 entry is
					// due in 23 hours.
					c.add(Calendar.DAY_OF_MONTH, 1);
					selectTime = c.getTimeInMillis();
				}
				// If the elapsed clock reads 1,000,000 ms and the target is 3,600,000 ms away, the
				// alarm fires at elapsed 4,600,000 ms.
				reltime = firstTime + (selectTime - curTime); // 触发时刻的开机运行时间(包括睡眠时间)

				// 获取AlarmManager系统服务
				AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
				// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the
				// same code, so a rescheduled alarm carries the current reminder data.
				PendingIntent pi = PendingIntent
						.getBroadcast(context, computeRequestCode(inDto.requestSeed, inDto.timeList.get(i)), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				// The period is intervalDays days in milliseconds: "2" gives 172,800,000 ms.
				// setRepeating with an equal PendingIntent replaces the earlier alarm instead of
				// adding a second one.
				am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, reltime,
						1000L * 60 * 60 * 24 * Integer.valueOf(inDto.intervalDays).intValue(), pi);
			}
		}
	}

	// 编辑模式开关
	private void setClicksEnabled(Boolean isEnabled) {
		// Attaching or detaching this activity as listener turns the picker rows and the delete
		// button on or off. The back and action buttons are not touched, so they keep working in
		// read-only mode.
		if (isEnabled) {
			userText.setOnClickListener(this);
			drugText.setOnClickListener(this);
			dayLayout.setOnClickListener(this);
			timesLayout.setOnClickListener(this);
			dateLayout.setOnClickListener(this);
			deleteButton.setOnClickListener(this);
		} else {
			userText.setOnClickListener(null);
			drugText.setOnClickListener(null);
			dayLayout.setOnClickListener(null);
			timesLayout.setOnClickListener(null);
			dateLayout.setOnClickListener(null);
			deleteButton.setOnClickListener(null);
		}

	}

	/**
	 * 作用：取消系统定时通知
	 * 
	 * @param inDto
	 */
	private void cancelAlarms(DrugRemindInfo inDto) {
		// Cancelling needs PendingIntents that match on action, component and request code. Extras
		// play no part in the match, so this intent leaves them out. The codes are rebuilt from
		// the current timeList and requestSeed, so this must run while those still hold the values
		// that were scheduled.
		if (inDto.enabled.equals("1")) {
			// 取消提醒，
			Intent intent = new Intent();
			intent.setAction(alarmAction);
			intent.setComponent(new ComponentName(context.getPackageName(),
					"com.melvelin.yongyaotixing.DrugRemindAlarmreceiver"));
			for (int i = 0; i < inDto.timeList.size(); i++) {
				AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
				PendingIntent pi = PendingIntent
						.getBroadcast(context, computeRequestCode(inDto.requestSeed, inDto.timeList.get(i)), intent, 0);
				am.cancel(pi);
			}
		}
	}

	/**
	 * 作用：获得返回的药品信息或服药时间信息
	 * 
	 * @param requestCode
	 * @param resultCode
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Branches on resultCode, not requestCode: 10 carries a drug name from the search screen
		// and 11 a list of times. Any other code, such as a plain cancel, is ignored.
		switch (resultCode) {
		case 10:// 查询药品，获得返回的药品信息
			String resultYaopin = data.getStringExtra("yaopinName");
			drugEdit.setText(resultYaopin);
			if (mode.equals("add")) {
				if (newInfo == null) {
					newInfo = new DrugRemindInfo();
				}
				newInfo.drugName = resultYaopin;
			} else if (mode.equals("detail")) {
				detailInfo.drugName = resultYaopin;
			}
			break;
		case 11:// 选择服药时间，获得返回的时间信息
			// The extra is an ArrayList of strings; this unchecked cast is why the method
			// suppresses warnings.
			List<String> resultCiShu = (ArrayList<String>) data
					.getSerializableExtra("ciShuList");
			if (mode.equals("add")) {
				if (newInfo == null) {
					newInfo = new DrugRemindInfo();
				}
				newInfo.timeList = resultCiShu;
			} else if (mode.equals("detail")) {
				detailInfo.timeList = resultCiShu;
			}
			// Both labels show the count; three times shows 3次.
			timesLabel.setText(resultCiShu.size() + "次");
			timesText.setText(resultCiShu.size() + "次");
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.backmenubtn:// 返回
			// Leaving detail mode schedules detailInfo again, restoring any alarms cancelled on
			// entering edit mode. In add mode nothing has been scheduled yet.
			if (!mode.equals("add")) {
				if (mode.equals("detail")) {
					scheduleAlarms(detailInfo);
				}
			}
			finish();
			break;
		case R.id.btnToolsFx:// 保存/新建服药提醒
			// The label drives the flow: 添加 in add mode, and 编辑 followed by 保存 in detail mode.
			String link = actionButton.getText().toString();

			// 新建提醒
			if (link.equals("添加")) {
				// 判断"成员"
				newInfo.userName = userEdit.getText().toString();
				// getText().toString() never returns null, so in practice this check rejects only
				// an empty field.
				if (newInfo.userName == null || newInfo.userName.length() <= 0) {
					Toast.makeText(context, "请输入成员", Toast.LENGTH_SHORT).show();
					return;
				}

				// 判断"服药"
				newInfo.drugName = drugEdit.getText().toString();
				if (newInfo.drugName == null || newInfo.drugName.length() <= 0) {
					Toast.makeText(context, "请选取或输入药品", Toast.LENGTH_SHORT).show();
					return;
				}

				// 判断"重复周期"
				if (newInfo.intervalDays == null
						|| newInfo.intervalDays.length() <= 0) {
					// Fields the user never set get defaults so that scheduleAlarms can run: a
					// one-day interval, a single 08:00 time, today's date and enabled.
					newInfo.intervalDays = "1";
				}

				// 判断"次数"
				if (newInfo.timeList == null || newInfo.timeList.size() <= 0) {
					newInfo.timeList = new ArrayList<String>();
					newInfo.timeList.add("08:00");
				}

				// 判断"开始时间"
				if (newInfo.startDate == null || newInfo.startDate.length() <= 0) {
					newInfo.startDate = String.valueOf(calendar.get(Calendar.YEAR))
							+ "年" + String.valueOf(calendar.get(Calendar.MONTH) + 1)
							+ "月" + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))
							+ "日";
				}

				// 判断"状态"
				if (newInfo.enabled == null || newInfo.enabled.length() <= 0) {
					newInfo.enabled = "1";
				}

				// 判断"请求种子"
				if (newInfo.requestSeed == null
						|| newInfo.requestSeed.length() <= 0) {
					// The seed is set only here, at creation; saving never changes it, so later
					// request codes match those scheduled now.
					newInfo.requestSeed = AppHelper.currentTimestamp();
				}

				// 设置系统提醒，保存到数据库
				scheduleAlarms(newInfo);
				store.insertReminder(newInfo);
				// Result 9 is the same code returned after save and delete.
				setResult(9);
				finish();

			} else if (link.equals("编辑")) {
				// Entering edit mode unlocks the inputs and shows the delete button. cancelAlarms
				// then runs while detailInfo still holds the times and seed that were scheduled.
				actionButton.setText("保存");
				deleteButton.setVisibility(View.VISIBLE);
				setClicksEnabled(true);
				userEdit.setEnabled(true);
				drugEdit.setEnabled(true);
				userText.setEnabled(true);
				drugText.setEnabled(true);
				enabledToggle.setEnabled(true);

				// 取消原提醒
				cancelAlarms(detailInfo);

			} else if (link.equals("保存")) {
				// 判断"成员"
				detailInfo.userName = userEdit.getText().toString();
				if (detailInfo.userName == null || detailInfo.userName.length() <= 0) {
					Toast.makeText(context, "请输入成员", Toast.LENGTH_SHORT).show();
					return;
				}

				// 判断"服药"
				detailInfo.drugName = drugEdit.getText().toString();
				if (detailInfo.drugName == null || detailInfo.drugName.length() <= 0) {
					Toast.makeText(context, "请选取或输入药品", Toast.LENGTH_SHORT).show();
					return;
				}

				// 判断"重复周期"
				if (detailInfo.intervalDays == null
						|| detailInfo.intervalDays.length() <= 0) {
					detailInfo.intervalDays = "1";
				}

				// 判断"次数"
				if (detailInfo.timeList == null || detailInfo.timeList.size() <= 0) {
					detailInfo.timeList = new ArrayList<String>();
					detailInfo.timeList.add("08:00");
				}

				// 判断"开始时间"
				if (detailInfo.startDate == null || detailInfo.startDate.length() <= 0) {
					detailInfo.startDate = String.valueOf(calendar.get(Calendar.YEAR))
							+ "年" + String.valueOf(calendar.get(Calendar.MONTH) + 1)
							+ "月" + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))
							+ "日";
				}

				// 判断"状态"
				if (detailInfo.enabled == null || detailInfo.enabled.length() <= 0) {
					detailInfo.enabled = "1";
				}

				// 更新提醒到数据库
				store.updateReminder(detailInfo);
				scheduleAlarms(detailInfo);

				setResult(9);
				finish();

			}

			break;
		case R.id.tv_selectuser:// 选择用药成员
			// Fills the member from the application's current user id; when that is null or empty,
			// a toast asks the user to log in or type it.
			String selectedUser = app.getUserId();
			if (selectedUser != null && !selectedUser.isEmpty()) {
				userEdit.setText(selectedUser);
				if (mode.equals("add")) {
					if (newInfo == null) {
						newInfo = new DrugRemindInfo();
					}
					newInfo.userName = selectedUser;
				} else if (mode.equals("detail")) {
					detailInfo.userName = selectedUser;
				}
			} else {
				Toast.makeText(context, "请登录或手动录入!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_selectyaowu:// 选择用药(服药提醒)
			Intent yaopin = new Intent(context, SearchActivity.class);
			yaopin.putExtra("type", "服药提醒");
			// Request code 10; onActivityResult matches the drug name by its result code 10.
			startActivityForResult(yaopin, 10);
			break;
		case R.id.selectDayLayout:// 选择"重复周期"
			dialogBuilder.setTitle("选择服药重复周期");
			// Preselects the current interval, preferring the draft over detailInfo: intervalDays
			// "3" selects row 2. With no interval set, row 0 is selected.
			int curSelection = 0;
			if (newInfo != null && newInfo.intervalDays != null) {
				curSelection = Integer.valueOf(newInfo.intervalDays) - 1;
			} else if (detailInfo != null && detailInfo.intervalDays != null) {
				curSelection = Integer.valueOf(detailInfo.intervalDays) - 1;
			}
			dialogBuilder.setSingleChoiceItems(dayOptions, curSelection,
					new DayChoiceListener(editDrugRemindActivity.this));
			// Both buttons share the same listener class, which acts only on BUTTON_POSITIVE.
			dialogBuilder.setPositiveButton("是", new DayPickerListener(
					editDrugRemindActivity.this));
			dialogBuilder.setNegativeButton("取消", new DayPickerListener(
					editDrugRemindActivity.this));
			dialogBuilder.show();
			break;
		case R.id.selectCiShuLayout:// 选择"次数"
			Intent selectTime = new Intent(context, AlertFuYaoCiShu.class);
			// The times screen receives the mode and the current reminder, whose timeList may
			// still be null.
			selectTime.putExtra("type", mode);
			if (mode.equals("add")) {
				selectTime.putExtra("tempDrugRemindInfo", newInfo);
			} else if (mode.equals("detail")) {
				selectTime.putExtra("tempDrugRemindInfo", detailInfo);
			}
			startActivityForResult(selectTime, 11);
			break;
		case R.id.selectShiJianLayout:// 选择"开始日期"
			// The picker opens on the date captured in onCreate, not on the reminder's stored
			// startDate.
			dateDialog = new DatePickerDialog(this, new DateSetListener(editDrugRemindActivity.this),
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			dateDialog.show();
			break;
		case R.id.deleteBtn:// 删除提醒
			AlertDialog.Builder delBuilder = new AlertDialog.Builder(editDrugRemindActivity.this);
			delBuilder.setTitle("提示");
			delBuilder.setMessage("是否要删除提醒？")
					.setPositiveButton("确定", new DeleteConfirmListener(editDrugRemindActivity.this))
					.setNegativeButton("取消", new CancelDialogListener(editDrugRemindActivity.this));
			// Together with setCanceledOnTouchOutside, this means only the two buttons can close
			// the dialog.
			delBuilder.setCancelable(false);
			AlertDialog deleteDialog = delBuilder.create();
			deleteDialog.setCanceledOnTouchOutside(false);
			deleteDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_drug_remind);

		// context is set first because the store, the dialogs and the alarms all use it.
		this.context = this;
		dialogBuilder = new AlertDialog.Builder(editDrugRemindActivity.this);
		app = (MyApplication) getApplication();
		calendar = Calendar.getInstance();
		store = new CdssDatabaseHelper(context);

		backButton = (Button) findViewById(R.id.backmenubtn);
		backButton.setOnClickListener(this);

		actionButton = (Button) findViewById(R.id.btnToolsFx);
		actionButton.setOnClickListener(this);

		userEdit = (EditText) findViewById(R.id.et_selectuser);
		drugEdit = (EditText) findViewById(R.id.et_selectyaowu);
		dayLayout = (RelativeLayout) findViewById(R.id.selectDayLayout);
		timesLayout = (RelativeLayout) findViewById(R.id.selectCiShuLayout);
		dateLayout = (RelativeLayout) findViewById(R.id.selectShiJianLayout);
		userText = (TextView) findViewById(R.id.tv_selectuser);
		drugText = (TextView) findViewById(R.id.tv_selectyaowu);
		dayText = (TextView) findViewById(R.id.tv_selectDay);
		timesText = (TextView) findViewById(R.id.tv_selectTimes);
		dayLabel = (TextView) findViewById(R.id.tv_selectday);
		timesLabel = (TextView) findViewById(R.id.tv_selectCiShu);
		dateText = (TextView) findViewById(R.id.tv_selectShiJian);
		dateText.setText(String.valueOf(calendar.get(Calendar.YEAR)) + "年"
				+ String.valueOf(calendar.get(Calendar.MONTH) + 1) + "月"
				+ String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + "日");
		enabledToggle = (ToggleButton) findViewById(R.id.toggleBtn);
		enabledToggle.setOnCheckedChangeListener(new ToggleCheckListener(editDrugRemindActivity.this));

		deleteButton = (Button) findViewById(R.id.deleteBtn);
		deleteButton.setOnClickListener(this);

		// Any mode other than "add" or "detail" leaves both reminder objects null.
		intent = getIntent();
		mode = intent.getStringExtra("type");
		if (mode != null) {
			if (mode.equals("add")) {
				backButton.setText("新增提醒");
				actionButton.setText("添加");
				deleteButton.setVisibility(View.INVISIBLE);
				setClicksEnabled(true);
				newInfo = new DrugRemindInfo();
			} else if (mode.equals("detail")) {
				detailInfo = (DrugRemindInfo) intent.getSerializableExtra("drugRemindInfo");
				backButton.setText("提醒详情");
				actionButton.setText("编辑");
				deleteButton.setVisibility(View.INVISIBLE);
				setClicksEnabled(false);
				userEdit.setEnabled(false);
				drugEdit.setEnabled(false);
				userText.setEnabled(false);
				drugText.setEnabled(false);
				enabledToggle.setEnabled(false);
				userEdit.setText(detailInfo.userName);
				drugEdit.setText(detailInfo.drugName);
				String day = detailInfo.intervalDays;
				// Interval "1" reads 每天 and any other reads 每N天, matching the wording of
				// dayOptions.
				if (detailInfo.intervalDays.equals("1")) {
					day = "每天";
				} else {
					day = "每" + detailInfo.intervalDays + "天";
				}
				String times = detailInfo.timeList.size() + "次";
				dayText.setText(day);
				timesText.setText(times);
				dayLabel.setText(day);
				timesLabel.setText(times);
				dateText.setText(detailInfo.startDate);
				// If this changes the toggle's state, ToggleCheckListener writes the same "1" or
				// "0" back to detailInfo.
				if (detailInfo.enabled.equals("1")) {
					enabledToggle.setChecked(true);
				} else {
					enabledToggle.setChecked(false);
				}
			}
		}
	}

	/**
	 * 作用：重写onKeyDown方法，按下back键时返回上级目录、上级界面
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key behaves like the back button: detail mode reschedules the alarms before the
		// screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!mode.equals("add")) {
				if (mode.equals("detail")) {
					scheduleAlarms(detailInfo);
				}
			}
			finish();
		}
		return false;
	}
}
