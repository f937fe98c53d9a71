/*
 * Login screen offering account login and third-party login through ShareSDK. onCreate registers
 * loginReceiver for "logined" broadcasts, which onDestroy unregisters. It then binds the views,
 * labels the back text from the "textName" extra, sets ShareSDK timeouts and gives each view a
 * LoginClickListener. The ShareSDK callbacks wrap each outcome in a Message sent through UIHandler
 * to handleMessage. On success, handleMessage saves the platform profile to the "userInfo"
 * preferences and starts BindUserIdTask behind a loading dialog.
 */
package com.melvelin.medicalapp;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class LoginNewActivity extends MyActivity implements PlatformActionListener ,Handler.Callback{
	
	SharedPreferences prefs;
	TextView backImage;
	TextView backSetup;
	TextView loginView;
	TextView registerView;
	TextView updatePwdView;
	EditText nameInput;
	EditText passwordInput;
	TextView qqView;
	TextView rrView;
	TextView sinaView;
	TextView tenWbView;
	
	MyApplication app;
	String method;
	// 第三方用户信息
	HashMap userData = new HashMap();
	// 第三方登录平台
	Platform platform;
	// 对话框
	Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_new);
		// 接收操作
		method = this.getIntent().getStringExtra("method");
		app = (MyApplication) this.getApplication();
		// 本地用户配置文件
		prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// 注册广播进行登陆结果回调
		IntentFilter intent = new IntentFilter();
		intent.addAction("logined");
		// 注册自定义动作（receiver的IntentFilter）
		registerReceiver(loginReceiver, intent);
		
		backImage = (TextView) findViewById(R.id.tv_back_img);
		backSetup = (TextView) findViewById(R.id.tv_backsetup);
		loginView = (TextView) findViewById(R.id.tv_login);
		registerView = (TextView) findViewById(R.id.tv_register);
		updatePwdView = (TextView) findViewById(R.id.tvupdatepwd);
		// 用户名称
		nameInput = (EditText) findViewById(R.id.et_name);
		// 用户密码
		passwordInput = (EditText) findViewById(R.id.et_password);
		// qq登录
		qqView = (TextView) findViewById(R.id.tv_QQ);
		// 人人登录
		rrView = (TextView) findViewById(R.id.tv_RR);
		// 新浪微博登录
		sinaView = (TextView) findViewById(R.id.tv_Sina);
		// 腾讯微博登录
		tenWbView = (TextView) findViewById(R.id.tv_TenWB);
		Intent i = this.getIntent();
		String textName = i.getStringExtra("textName");
		if (textName != null) {
			backSetup.setText(textName);

		}
		ShareSDK.initSDK(this);
		ShareSDK.setConnTimeout(5000);
		ShareSDK.setReadTimeout(10000);

		// 图标点击
		backImage.setOnClickListener(new LoginClickListener(this));
		backSetup.setOnClickListener(new LoginClickListener(this));
		loginView.setOnClickListener(new LoginClickListener(this));
		registerView.setOnClickListener(new LoginClickListener(this));
		updatePwdView.setOnClickListener(new LoginClickListener(this));
		qqView.setOnClickListener(new LoginClickListener(this));
		rrView.setOnClickListener(new LoginClickListener(this));
		sinaView.setOnClickListener(new LoginClickListener(this));
		tenWbView.setOnClickListener(new LoginClickListener(this));

	}

	/**
	 * Uses activity.platform, so it must already be assigned, for example by handleMessage.
	 */
	static void authorizePlatform(LoginNewActivity activity) {
		if (!SoapClient.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "请先检查网络！", Toast.LENGTH_SHORT).show();
		} else {
			activity.platform.authorize();
		}
	}

	/**
	 * Returns false without calling the service when the process counts as background. Otherwise
	 * it calls "InsertActiveUser" with "userID" and returns true only when the first property's
	 * text is exactly "true".
	 */
	static boolean insertActiveUser(LoginNewActivity activity, String userId) {
		boolean inserted;
		if (!isAppInBackground(activity)) {
			HashMap params = new HashMap();
			params.put("userID", userId);
			Object res = SoapClient.callService("InsertActiveUser", params,
					activity, activity.app.getSoapServiceUrl());
			inserted = res != null ? ((SoapObject) res).getProperty(0)
					.toString().equals("true") : false;
		} else {
			inserted = false;
		}
		return inserted;
	}

	static void loginWithAccount(LoginNewActivity activity) {
		if (!SoapClient.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "请先检查网络！", Toast.LENGTH_SHORT).show();
		} else {
			// The dialog is kept on the activity so code outside this method can dismiss it later.
			activity.dialog = DialogUtil.createLoadingDialog(activity, "登录中...");
			activity.dialog.show();
			new LoginTask(activity).execute(new String[0]);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(loginReceiver);
	}

	// 判断程序是否在后台运行
	public static boolean isAppInBackground(Context mContext) {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo rap : list) {
			if (rap.processName.equals(mContext.getPackageName())) {
				return rap.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	// 第三方登录-用户取消
	@Override
	public void onCancel(Platform platform, int action) {
		// arg1 carries the outcome (1 success, 2 error, 3 cancel), and handleMessage switches on
		// it; arg2 carries the action.
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, LoginNewActivity.this);
	}

	// 第三方登录-用户登录成功
	@Override
	public void onComplete(Platform platform, int action, HashMap res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		// Holds the raw profile map, set before the message is queued.
		userData = res;
		UIHandler.sendMessage(msg, LoginNewActivity.this);

	}

	// 第三方登录-用户登录错误
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, LoginNewActivity.this);

	}

	List userList = new ArrayList();

	// 第三方登录-处理
	@SuppressWarnings("deprecation")
	@Override
	public boolean handleMessage(Message msg) {
		Platform platform = (Platform) msg.obj;
		switch (msg.arg1) {
		case 1: {
			// 成功
			String expln = platform.getName() + "completed";
			this.platform = platform;
			// Proceeds only for a valid platform with a user id. It commits uid, uimg, uname and
			// the platform name synchronously, then binds the id and nickname in BindUserIdTask.
			if (this.platform.isValid()) {
				String userId = this.platform.getDb().getUserId();
				if (userId != null) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("uid", this.platform.getDb().getUserId());
					editor.putString("uimg", this.platform.getDb()
							.getUserIcon()); // 用户头像
					editor.putString("uname", this.platform.getDb()
							.getUserName());
					editor.putString("platform", this.platform.getName());
					editor.commit();
					String nickname = this.platform.getDb().getUserName();
					dialog = DialogUtil.createLoadingDialog(LoginNewActivity.this, "登录中...");
					dialog.show();
					new BindUserIdTask(this).execute(new String[] { userId, nickname });

				}
			}
			break;
		}
		case 2: {
			String expln = platform.getName() + " caught error at ";
			Toast.makeText(this, "登录失败！", Toast.LENGTH_SHORT).show();
			break;
		}
		case 3: {
			String expln = platform.getName() + " canceled at ";
			Toast.makeText(this, "登录取消！", Toast.LENGTH_SHORT).show();
			break;
		}
		}
		return false;
	}

	/**
	 * Created at construction, so it exists before onCreate registers it.
	 */
	BroadcastReceiver loginReceiver = new FinishReceiver(this);

}
