/*
 * Start screen. It launches the push service and shows a saved start advertisement when its
 * settings allow. On a first run, flagged in preferences, it copies the bundled cdss.db into the
 * database directory under a progress dialog driven by StartWaitThread. Otherwise it asks
 * StartHandler, after three seconds, to move on with message 1001 for a first visit or 1000
 * otherwise. It also sends the advertisement broadcast once now and schedules it to repeat daily
 * at 00:12 GMT+8.
 */
package com.melvelin.medicalapp;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.MyApplication;
import com.melvelin.imagecache.CachedImageLoader;
import com.melvelin.model.AdvertiseInfo;
import com.melvelin.pushmessage.PushConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.TimeZone;

public class StartActivity extends MyActivity implements View.OnClickListener {

	private MyApplication app;  //全局变量
	LinearLayout goToAdvLayout;
	RelativeLayout advLayout;
	ImageView advImage;
	AdvertiseInfo advInfo;
	Context context;
	 /**
	  * Action of the broadcast both sent directly and scheduled by the daily alarm below.
	  */
	 String advAction = "com.melvelin.action.startAdvPicAction";   //需要匹配的广播的intent-filter
	 
	 private CachedImageLoader imageLoader;
	 
	 ProgressDialog progressDialog;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.GoToAdvLayout:  //广告布局
			handler.sendEmptyMessage(1002);
			break;
		}
	}
	
	Boolean launchFlag = true;		//首次加载标识
    /** 判断是否是第一次登录 */
    boolean isFirstIn = false;
	@SuppressLint("HandlerLeak")
	private Handler handler = new StartHandler(this);

	//将assets中的cdss.db复制到数据库目录，并更新进度条
	static void copyDatabase(StartActivity activity) throws IOException {
		// Needs progressDialog to exist already; onCreate creates it before starting
		// StartWaitThread. The old file is replaced because FileOutputStream truncates it.
		InputStream input = activity.getAssets().open("cdss.db");
		int available = input.available();
		String dbPath = AppHelper.getDatabasePath(activity) + "cdss.db";
		OutputStream output = new FileOutputStream(dbPath);
		byte[] buffer = new byte[1024];
		int total = 0;
		// Copies in 1 KB chunks until read returns -1.
		while (input != null) {
			int read = input.read(buffer);
			if (read == -1) {
				break;
			}
			output.write(buffer, 0, read);
			total += read;
			if (read > 0) {
				// Percent of the estimated size from available(). Example: available 2048, after
				// the first 1024-byte read, total 1024 gives 50.
				activity.progressDialog.setProgress((int) ((float) total / available * 100.0F));
			}
		}
		output.flush();
		output.close();
		input.close();
	}

	/**
	 * Finishing removes the start screen, so Back from the home screen does not return to it.
	 */
	static void goHome(StartActivity activity) {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}

	static void goGuide(StartActivity activity) {
		activity.startActivity(new Intent(activity, GuideActivity.class));
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		app = (MyApplication)getApplication();	
		
		imageLoader = new CachedImageLoader(this);
		
		advLayout = (RelativeLayout)findViewById(R.id.AdvImgLayout);	//广告布局
		advImage = (ImageView)findViewById(R.id.img_Adv);		//广告布局图片
		goToAdvLayout = (LinearLayout)findViewById(R.id.GoToAdvLayout);  //广告布局文字边框
		context = StartActivity.this;
		
		startService(new Intent(PushConstants.pushServiceAction).setPackage(getPackageName()));
		
		//从配置文件中取出首页广告信息
		SharedPreferences startPreferences =  getSharedPreferences("startAdvertiseInfo", MODE_PRIVATE);
		AdvertiseInfo savedAdvInfo = null;
		if(startPreferences != null) {
			savedAdvInfo = new AdvertiseInfo();
			// Missing keys read as "", so an empty preference file never passes the check below.
			String defaultpage_adr = startPreferences.getString("defaultpage_adr", "");
			String defaultpage_des = startPreferences.getString("defaultpage_des", "");
			String headpage_adr = startPreferences.getString("headpage_adr", "");
			String lock = startPreferences.getString("lock", "");
			
			savedAdvInfo.defaultPageAddress = defaultpage_adr;
			savedAdvInfo.defaultPageDescription = defaultpage_des;
			savedAdvInfo.headPageAddress = headpage_adr;
			savedAdvInfo.lock = lock;
		}
		
		advInfo = savedAdvInfo;
		// The ad is shown only when both addresses are non-empty and lock is exactly "0". Example:
		// lock "1" leaves the ad hidden and the click area unbound.
		if(advInfo != null&&advInfo.defaultPageAddress!=null&&!advInfo.defaultPageAddress.equals("")&&advInfo.headPageAddress!=null&&!advInfo.headPageAddress.equals("")&&advInfo.lock.equals("0")){
			goToAdvLayout.setOnClickListener(this);
			advImage.setTag(advInfo.defaultPageAddress);
			
			// A cached bitmap is shown at once; when getBitmap returns null, the image is left to
			// StartImageCallback.
			Bitmap cachedBitmap = imageLoader.getBitmap(advImage,advInfo.defaultPageAddress , new StartImageCallback(this));
			
			if(null!=cachedBitmap){
				advImage.setImageBitmap(cachedBitmap);
			}
			
		}
		
		SharedPreferences preferences = getSharedPreferences("resetDB0913", MODE_PRIVATE);
		// Defaults to true, so a fresh install always goes through the database copy.
		Boolean resetDb = preferences.getBoolean("resetDB0913", true);
		SharedPreferences firstPrefs = getSharedPreferences("first_pref", MODE_PRIVATE);
		isFirstIn = firstPrefs.getBoolean("isFirstIn", true);		//判断是否第一次登录
		
		if(resetDb){	    //第一次打开
			// The flag is cleared before the copy runs; StartWaitThread sets it again when the copy
			// fails, so the next launch retries it.
			preferences.edit().putBoolean("resetDB0913", false).commit();      //给标识附上false
			/*************** 创建数据库文件 ***********************/
			File file = new File(AppHelper.getDatabasePath(this));
			// Creates the database directory, because the file cannot be created inside a missing
			// one.
			if (file.exists()!=true) {
				file.mkdirs();
			}
			File dbFile = new File(AppHelper.getDatabasePath(this)+"cdss.db");		//创建cdss.db 数据库文件
			if(dbFile.exists()) {
				try {
					dbFile.delete();		//如果之前已存在，删除
				} catch(Exception e) {
				}
			}
			
			try {
				dbFile.createNewFile();	//创建文件
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Range 0 to 100 matches the percent computed in copyDatabase. The dialog cannot be
			// cancelled, so the user cannot leave during the copy.
			progressDialog = new ProgressDialog(this);	//初始化进度条
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);	//水平滚动条
			progressDialog.setMax(100);    //最大值设为100
			progressDialog.setMessage("第一次使用初始化数据，请稍后...");   //设置显示内容
			progressDialog.setCancelable(false);		//无法取消
			progressDialog.show();    //显示滚动条
			new StartWaitThread(this).start();		//更新进度条进度
		}else{
			// This branch waits three seconds; the copy branch instead relies on StartWaitThread.
			handler.sendEmptyMessageDelayed(isFirstIn ? 1001 : 1000, 3000);	
		}
		
		/**** 设置闹钟 每天00:12 发送广告图片广播 ******/
		long systemTime =  SystemClock.elapsedRealtime();
		//使用当前时间构建一个Calender 备用
		long currentTime = System.currentTimeMillis();
		// Setting the zone after the instant recomputes the fields in GMT+8, so the time set below
		// means 00:12 in that zone.
		Calendar currentDate = Calendar.getInstance();
		currentDate.setTimeInMillis(System.currentTimeMillis());
		TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
		currentDate.setTimeZone(timeZone);
		currentDate.set(Calendar.MINUTE, 12);
		currentDate.set(Calendar.HOUR_OF_DAY, 0); //从午夜开始
		currentDate.set(Calendar.SECOND, 0);
		currentDate.set(Calendar.MILLISECOND,0);
		long selectTime = currentDate.getTimeInMillis();
		//如果第一次闹钟的时间 小于 当前时间 则需要从第二天开始,才能是未来的时间
		if(currentTime>selectTime){
			currentDate.add(Calendar.DAY_OF_MONTH, 1);
			selectTime = currentDate.getTimeInMillis();
		}
		//两次事件相差天数等于86400000L
		long intervalDay = 24*60*60*1000L;
		//获取闹钟触发时间
		long triggerTime = systemTime + (selectTime - currentTime);
		//初始化闹钟
		AlarmManager mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent alarmIntent = new Intent();
		alarmIntent.setAction(advAction);
		alarmIntent.setComponent(new ComponentName(context.getPackageName(), "com.melvelin.receiver.startAdvPicReceiver"));
		// One broadcast goes out immediately on every launch, in addition to the scheduled ones.
		sendBroadcast(alarmIntent);
		// Repeats every 86400000 ms from the first trigger; the broadcast PendingIntent is built
		// with request code 0 and no flags.
		mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime,
				intervalDay, PendingIntent.getBroadcast(context, 0,
						alarmIntent, 0));
	}
	
}
