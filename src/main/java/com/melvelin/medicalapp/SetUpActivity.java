/*
 * Drives a settings screen whose login area switches between a signed-in view and a signed-out
 * view, with sign-in through ShareSDK platforms. onCreate initializes ShareSDK, wires the platform
 * buttons and menu views to SetUpClickListener instances, and starts MenuInfoTask behind a loading
 * dialog. Each platform callback is packed into a Message with arg1 set to 1, 2 or 3 for complete,
 * error or cancel, and UIHandler hands it to handleMessage. On completion with a user id,
 * handleMessage updates the view, saves the user to the "userInfo" preferences and starts
 * UserBindTask. onResume restores the signed-in view from those preferences.
 */
package com.melvelin.medicalapp;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class SetUpActivity extends MyActivity implements Handler.Callback, PlatformActionListener {

	ImageButton qqButton;
	ImageButton renrenButton;
	ImageButton sinaButton;
	ImageButton tencentButton;	
	ImageButton userHeadButton;	
	ImageButton noLoginHeadButton;	
	TextView backLoginView;
	TextView loginNameView;
	RelativeLayout loginInfoLayout;	
	RelativeLayout noLoginInfoLayout;
	LinearLayout noLoginLayout;
	LinearLayout aboutUsLayout;
	LinearLayout suggestLayout;
	LinearLayout downloadLayout;
	TextView loginView;
	TextView registerView;
	/**
	 * Set by handleMessage to the platform that reported back. removeAllAccounts also reassigns it
	 * and leaves it pointing at TencentWeibo.
	 */
	Platform platform;
	SharedPreferences prefs;
	MyApplication app;
	CdssDatabaseHelper dbHelper;
	String method;
	Context context;
	Dialog dialog;
	
	/**
	 * onComplete replaces this with the platform's result map.
	 */
	HashMap userInfo = new HashMap();
	List items = new ArrayList();
	
	/**
	 * Expects platform to be set already. When offline it only shows a toast. Otherwise it starts
	 * authorization and shows the signed-out view, which stays until a completion with a user id
	 * reaches handleMessage.
	 */
	static void authorizePlatform(SetUpActivity activity) {
		if (!SoapClient.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "请先检查网络！", Toast.LENGTH_SHORT).show();
		} else {
			activity.platform.authorize();
			activity.showLoggedIn(false);
		}
	}

	// reports the active user unless the app is running in the background
	static boolean insertActiveUser(SetUpActivity activity, String userId) {
		Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningAppProcesses().iterator();
		boolean inBackground = false;
		while (iterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = iterator.next();
			if (info.processName.equals(activity.getPackageName())) {
				inBackground = info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
				break;
			}
		}
		if (inBackground) {
			return false;
		}
		HashMap map = new HashMap();
		map.put("userID", userId);
		Object result = SoapClient.callWebService("InsertActiveUser", map, activity, activity.app.getSoapServiceUrl());
		return result != null ? ((SoapObject) result).getProperty(0).toString().equals("true") : false;
	}

	/**
	 * Checks each of the four platforms in turn and removes the account only where isValid() is
	 * true.
	 */
	static void removeAllAccounts(SetUpActivity activity) {
		activity.platform = ShareSDK.getPlatform(activity, QZone.NAME);
		if (activity.platform.isValid()) {
			activity.platform.removeAccount();
		}
		activity.platform = ShareSDK.getPlatform(activity, Renren.NAME);
		if (activity.platform.isValid()) {
			activity.platform.removeAccount();
		}
		activity.platform = ShareSDK.getPlatform(activity, SinaWeibo.NAME);
		if (activity.platform.isValid()) {
			activity.platform.removeAccount();
		}
		activity.platform = ShareSDK.getPlatform(activity, TencentWeibo.NAME);
		if (activity.platform.isValid()) {
			activity.platform.removeAccount();
		}
	}

	/**
	 * Gives package code a way to call the private showLoggedIn with false.
	 */
	static void showLoggedOut(SetUpActivity activity) {
		activity.showLoggedIn(false);
	}

	@Override
	public boolean handleMessage(Message msg) {
		Platform plat = (Platform) msg.obj;
		String text = "";
		switch (msg.arg1) {
		case 1: {
			text = plat.getName() + "completed";
			platform = plat;
			if(platform.isValid()) {
				String uid = platform.getDb().getUserId();
				if(uid != null) {
					String uimg = platform.getDb().getUserIcon();
					loadUserIcon(uimg);
					String uname = platform.getDb().getUserName();
					loginNameView.setText(uname);	
					showLoggedIn(true);
					// The keys uid, uimg and uname are read back in onResume. commit() writes them
					// before the binding task starts.
					prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("uid", platform.getDb().getUserId());
					editor.putString("uimg", platform.getDb().getUserIcon());
					editor.putString("uname", platform.getDb().getUserName());
					editor.putString("platform", platform.getName());
					editor.commit();
					new UserBindTask(this).execute(new String[]{uid, uname});
				}
			}
			Toast.makeText(this, "登录成功！", Toast.LENGTH_LONG).show();
			break;
		}
		case 2: {
			text = plat.getName() + " caught error at ";
			Toast.makeText(this, "登录失败！", Toast.LENGTH_SHORT).show();
			break;
		}
		case 3: {
			text = plat.getName() + " canceled at ";
			Toast.makeText(this, "登录取消！", Toast.LENGTH_SHORT).show();
			break;
		}
		}

		return false;
	}
	
	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		userInfo = res;
		UIHandler.sendMessage(msg, this);
	
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform plat, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_up);	
		
		method = getIntent().getStringExtra("method");
		app = (MyApplication)getApplication();
		dbHelper = new CdssDatabaseHelper(this);
		context = this;
		
		// The SDK is initialized before any platform is fetched, with timeouts in milliseconds: 5
		// s to connect and 10 s to read.
		ShareSDK.initSDK(this); 
		ShareSDK.setConnTimeout(5000);
		ShareSDK.setReadTimeout(10000);
		
		qqButton = (ImageButton)findViewById(R.id.btn_QQ);
		renrenButton = (ImageButton)findViewById(R.id.btn_RR);
		sinaButton = (ImageButton)findViewById(R.id.btn_SINA);
		tencentButton = (ImageButton)findViewById(R.id.btn_TenWB);
		userHeadButton = (ImageButton)findViewById(R.id.userHead);
		noLoginHeadButton = (ImageButton)findViewById(R.id.userNoLoginHead);
		backLoginView = (TextView)findViewById(R.id.ccssBackLogin);
		loginNameView = (TextView)findViewById(R.id.loginName);
		loginInfoLayout = (RelativeLayout)findViewById(R.id.loginInfo);
		noLoginLayout = (LinearLayout)findViewById(R.id.noLogin);
		aboutUsLayout = (LinearLayout)findViewById(R.id.lay_aboutus);
		suggestLayout = (LinearLayout)findViewById(R.id.lay_suggest);
		downloadLayout = (LinearLayout)findViewById(R.id.lay_xiazai);
		noLoginInfoLayout = (RelativeLayout)findViewById(R.id.noLoginInfo);		
		loginView = (TextView)findViewById(R.id.tv_login);
		registerView = (TextView)findViewById(R.id.tv_register);
		
		qqButton.setOnClickListener(new SetUpClickListener(this));
		renrenButton.setOnClickListener(new SetUpClickListener(this));
		sinaButton.setOnClickListener(new SetUpClickListener(this));
		tencentButton.setOnClickListener(new SetUpClickListener(this));
		backLoginView.setOnClickListener(new SetUpClickListener(this));
		loginInfoLayout.setOnClickListener(new SetUpClickListener(this));	
		aboutUsLayout.setOnClickListener(new SetUpClickListener(this));
		suggestLayout.setOnClickListener(new SetUpClickListener(this));
		loginView.setOnClickListener(new SetUpClickListener(this));
		registerView.setOnClickListener(new SetUpClickListener(this));
		downloadLayout.setOnClickListener(new SetUpClickListener(this));
		
		// items is emptied before MenuInfoTask runs, and the loading dialog is kept in the field.
		items.clear();
		dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
		dialog.show();
		new MenuInfoTask(this).execute(new HashMap[] {});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Preferences are checked only while the signed-in view is hidden. A non-empty uid or
		// myuid counts as signed in, because missing keys default to empty strings.
		if(loginInfoLayout.getVisibility()==View.GONE) {
			prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			if(prefs != null) {
				String uid = prefs.getString("uid", "");
				String myuid = prefs.getString("myuid", "");
				String uimg = prefs.getString("uimg", "");
				String uname = prefs.getString("uname", "");
				if(uid.equals("") && myuid.equals("")) {
					showLoggedIn(false);
				}
				else {
					loginInfoLayout.setVisibility(View.VISIBLE);
					noLoginLayout.setVisibility(View.GONE);
					loadUserIcon(uimg);
					loginNameView.setText(uname);	
					showLoggedIn(true);
				}				
			}
		}	
	}
	
	/**
	 * Shows loginInfoLayout and hides noLoginInfoLayout for true, and the reverse for false.
	 * noLoginLayout is left untouched here.
	 */
	private void showLoggedIn(boolean state) {	
		if(state) {
			loginInfoLayout.setVisibility(View.VISIBLE);
			noLoginInfoLayout.setVisibility(View.GONE);
		} else {
			loginInfoLayout.setVisibility(View.GONE);
			noLoginInfoLayout.setVisibility(View.VISIBLE);			
		}
	}

	/**
	 * An empty icon string loads nothing, which covers the empty default that onResume reads from
	 * preferences.
	 */
	private void loadUserIcon(String uimg) {
		if(!uimg.equals("")) {
			new BitmapLoadTask(this).execute(new String[]{uimg});
		}
	}

}
