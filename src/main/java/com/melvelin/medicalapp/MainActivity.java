/*
 * Builds the main tabbed screen from settings in the encrypted asset "app.setting", which is
 * opened through AssetDecryptor and parsed as XML twice. The first pass reads appId, typeId and
 * channelId from the app elements. typeId then picks the layout and the activity behind each of
 * the five tabs. The second pass, over the toolItem elements, loads tab icons, relabels buttons or
 * hides them. Radio button changes go to TabRadioListener, and refreshTabIcon uses selectedTab and
 * the icon fields to set a button's normal icon back; onCreate also registers NumChangeReceiver,
 * which onDestroy unregisters.
 */
package com.melvelin.medicalapp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.tools.icd.ICDFirstActivity;
import com.melvelin.binglihui.BingLiHuiActivity;
import com.melvelin.binglihui.BingLiHuiSecondActivity;
import com.melvelin.binglihui.BingLiWaJueActivity;
import com.melvelin.binglihui.CommunityActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.AssetDecryptor;
import com.melvelin.gclass.MyApplication;
import com.melvelin.medicinebook.ClassifyAndPageActivity;
import com.melvelin.model.VersionInfo;
import com.melvelin.pharmace.FirstPageActivity;
import com.melvelin.pharmace.YingYongActivity;
import com.zy.specialdept.DeptNavBookActivity;
import com.zy.specialdept.MainFunctionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.sqlcipher.database.SQLiteDatabase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MainActivity extends TabActivity {
	MyApplication app;
	/**
	 * Code of the button that refreshTabIcon resets: 1 collection, 2 active, 3 app, 4 discover, 5
	 * settings. These codes are not TabHost indices; the app tab, for example, is TabHost index 2.
	 */
	public int selectedTab=0;
	public RadioButton activeButton,appButton,discoverButton,settingsButton,collectionButton;
	/**
	 * Normal and pressed icons for each tab. Each stays null unless a visible toolItem in
	 * app.setting gives an img for that tab's title.
	 */
	Drawable activeIcon,active_pressed,appIcon,appIcon_pressed,discoverIcon,discoverIcon_pressed,settingsIcon,settingsIcon_pressed,collectionIcon,collection_pressed;
	TabHost tabHost;
	TextView findNotifyText,titleText;
	VersionInfo versionInfo;
	SharedPreferences sqlVersionPrefs,userInfoPrefs,dialogPrefs;
	private RadioGroup mainRadioGroup;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show it.
	 */
	long lastBackPressTime=0;
	private String appId=null;
	/**
	 * Taken from the app elements in app.setting; typeId drives the layout and tab choices in
	 * onCreate.
	 */
	String typeId=null,channelId;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean retValue = false;
		// Only back-key down events are intercepted. A press more than 2000 ms after the last
		// counted one shows the toast and returns true, so the event goes no further; a press
		// within 2000 ms ends the process. Example: presses at 10000 and 11500 ms are 1500 apart,
		// so the second exits; presses at 10000 and 12500 only show the toast again.
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastBackPressTime > 2000) {
				retValue = true;
				lastBackPressTime = currentTime;
				Toast.makeText(this, ("再按一次退出程序"), Toast.LENGTH_SHORT).show();
			} else {
				System.exit(0);
			}
		} else {
			retValue = super.dispatchKeyEvent(event);
		}

		return retValue;
	}

	/**
	 * Values outside 1 to 5 change nothing, and a null icon clears the top drawable.
	 */
	public final void refreshTabIcon() {
		switch (selectedTab) {
		case 2:
			activeButton.setCompoundDrawablesWithIntrinsicBounds(null, 
					activeIcon, null, null);
			break;
		case 3:
			appButton.setCompoundDrawablesWithIntrinsicBounds(null, 
					appIcon, null, null);
			break;
		case 4:
			discoverButton.setCompoundDrawablesWithIntrinsicBounds(null, 
					discoverIcon, null, null);
			break;
		case 5:
			settingsButton.setCompoundDrawablesWithIntrinsicBounds(null, 
					settingsIcon, null, null);
			break;
		case 1:
			collectionButton.setCompoundDrawablesWithIntrinsicBounds(null, 
					collectionIcon, null, null);
			break;
		}
	}
	/**
	 * One receiver bound to this activity, registered in onCreate for both numchange and NumClear
	 * and unregistered in onDestroy.
	 */
	BroadcastReceiver receiver = new NumChangeReceiver(this);

	/**
	 * Copies the raw bytes of R.drawable.logo to hxPath/pic/<app_name>.png under external storage.
	 * Any existing file is deleted first, so each call rewrites it. Without mounted storage
	 * nothing happens, and any exception during the copy is ignored.
	 */
	private void saveLogoImage(Context context) {
		//如果没有SD卡，就退出函数
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return;
		}
		//在SD卡根目录下创建存放图片的文件夹
		String path = Environment.getExternalStorageDirectory().getPath()
				+ "/hxPath/pic/";
		File fileDir = new File(path);

		// 建立文件夹
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}

		// 创建图片文件
		File imagePath = new File(path + getString(R.string.app_name)+".png");
		if (imagePath.exists()) {
			imagePath.delete();
		}
		try {
			imagePath.createNewFile();
			// 得到fileInputStream
			InputStream fileInputStream = context.getResources().openRawResource(R.drawable.logo);
			// 得到fileOutputStream
			FileOutputStream fileOutputNew = new FileOutputStream(imagePath);
			// 下面复制文件
			byte[] buffer = new byte[8192];
			int count = 0;
			while ((count = fileInputStream.read(buffer)) >= 0) {
				fileOutputNew.write(buffer, 0, count);
			}

			fileOutputNew.close();
			fileInputStream.close();// 关闭资源

		} catch (Exception e) {

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		sqlVersionPrefs=getSharedPreferences("SQL_VERSION", MODE_PRIVATE);
		userInfoPrefs=getSharedPreferences("userInfo", MODE_PRIVATE); 

		// Loads the SQLCipher native libraries before any SQLCipher database is opened.
		SQLiteDatabase.loadLibs(this);

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
			InputStream inputStream=AssetDecryptor.openEncryptedAsset(this,"app.setting");
			Document doc = builder.parse(inputStream);
			Element apidoc=doc.getDocumentElement();
			NodeList appidnodeList=apidoc.getElementsByTagName("app");
			// With several app elements, each one overwrites the three fields, so the last one
			// wins; DOM getAttribute returns an empty string for a missing attribute. Parse
			// failures are only printed, and the fields keep their initial values.
			for(int i=0;i<appidnodeList.getLength();i++){
				Element appidelement=(Element)appidnodeList.item(i);
				appId=appidelement.getAttribute("id");
				typeId=appidelement.getAttribute("typeid");
				channelId=appidelement.getAttribute("channelid");
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try{
			MyApplication.getInstance().registerActivity(this);
			// With no extras, getExtras returns null; the exception is swallowed and information
			// stays empty. registerActivity has already run by that point.
			information = getIntent().getExtras().getString("information"); 
		}
		catch(Exception ex){

		}

		app=((MyApplication)getApplication());

		// typeId 3, 9 and 11 each get their own layout, and every other value uses activity_main.
		// Each layout must hold the radio button ids and main_radio looked up below.
		if(typeId.equals("3")){
			setContentView(R.layout.activity_mainsubject);
		}
		else if(typeId.equals("9")){
			setContentView(R.layout.yongyaoweishi_apply);
		}
		else if(typeId.equals("11")){
			setContentView(R.layout.activity_binglihui);
		}
		else{
			setContentView(R.layout.activity_main);
		}

		collectionButton=(RadioButton)findViewById(R.id.radio_button0);
		activeButton=(RadioButton)findViewById(R.id.radio_button1);
		appButton=(RadioButton)findViewById(R.id.radio_button2);
		discoverButton=(RadioButton)findViewById(R.id.radio_button3);
		settingsButton=(RadioButton)findViewById(R.id.radio_button4);

		// Second pass over the same asset, matching each toolItem to a button by its title (活跃,
		// 应用, 设置, 收藏, 发现). When visiable is 1, a non-empty img loads both drawables by resource
		// name, and a non-empty changetitle replaces the button text. Any other visiable value,
		// including a missing one, hides the button.
		DocumentBuilderFactory factory1 = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder1;
		try {
			builder1 = factory1.newDocumentBuilder();
			InputStream inputStream=AssetDecryptor.openEncryptedAsset(this,"app.setting");
			Document doc = builder1.parse(inputStream);
			Element doce=doc.getDocumentElement();
			NodeList node=doce.getElementsByTagName("toolItems");
			for(int i=0;i<node.getLength();i++){
				Element element=(Element)node.item(i);
				NodeList nodeList=element.getElementsByTagName("toolItem");
				for(int j=0;j<nodeList.getLength();j++){
					Element element1=(Element)nodeList.item(j);
					String isShow=element1.getAttribute("visiable");
					String itemTitle=element1.getAttribute("title");
					if(isShow.equals("1")){
						String itemTitleImageNormal=element1.getAttribute("img");
						String itemTitleChange=element1.getAttribute("changetitle");
						String itemTitleImagePress=element1.getAttribute("imgpress");
						if(!itemTitleImageNormal.equals("")){
							if(itemTitle.equals("活跃")){
								// getIdentifier returns 0 for an unknown name, and getDrawable
								// then throws. The catch-all below ends the loop at that point, so
								// later toolItems are not applied.
								activeIcon=getResources().getDrawable(getResources().getIdentifier(itemTitleImageNormal, "drawable", getPackageName()));
								active_pressed=getResources().getDrawable(getResources().getIdentifier(itemTitleImagePress, "drawable", getPackageName()));

							}
							else if(itemTitle.equals("应用")){
								appIcon=getResources().getDrawable(getResources().getIdentifier(itemTitleImageNormal, "drawable", getPackageName()));
								appIcon_pressed=getResources().getDrawable(getResources().getIdentifier(itemTitleImagePress, "drawable", getPackageName()));
							}
							else if(itemTitle.equals("设置")){
								settingsIcon=getResources().getDrawable(getResources().getIdentifier(itemTitleImageNormal, "drawable", getPackageName()));
								settingsIcon_pressed=getResources().getDrawable(getResources().getIdentifier(itemTitleImagePress, "drawable", getPackageName()));
							}
							else if(itemTitle.equals("收藏")){
								collectionIcon=getResources().getDrawable(getResources().getIdentifier(itemTitleImageNormal, "drawable", getPackageName()));
								collection_pressed=getResources().getDrawable(getResources().getIdentifier(itemTitleImagePress, "drawable", getPackageName()));
							}
							else if(itemTitle.equals("发现")){
								discoverIcon=getResources().getDrawable(getResources().getIdentifier(itemTitleImageNormal, "drawable", getPackageName()));
								discoverIcon_pressed=getResources().getDrawable(getResources().getIdentifier(itemTitleImagePress, "drawable", getPackageName()));
							}
						}
						if(!itemTitleChange.equals("")){
							if(itemTitle.equals("活跃")){
								activeButton.setText(itemTitleChange);
							}
							else if(itemTitle.equals("应用")){
								appButton.setText(itemTitleChange);
							}
							else if(itemTitle.equals("设置")){
								settingsButton.setText(itemTitleChange);
							}
							else if(itemTitle.equals("收藏")){
								collectionButton.setText(itemTitleChange);
							}
							else if(itemTitle.equals("发现")){
								discoverButton.setText(itemTitleChange);
							}
						}
					}
					else if(!isShow.equals("1")){
						if(itemTitle.equals("活跃")){
							activeButton.setVisibility(View.GONE);
						}
						else if(itemTitle.equals("应用")){
							appButton.setVisibility(View.GONE);
						}
						else if(itemTitle.equals("设置")){
							settingsButton.setVisibility(View.GONE);
						}
						else if(itemTitle.equals("收藏")){
							collectionButton.setVisibility(View.GONE);
						}
						else if(itemTitle.equals("发现")){
							discoverButton.setVisibility(View.GONE);
						}
					}
				}
			}
			inputStream.close();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}

		findNotifyText=(TextView)findViewById(R.id.tv_find_notify);
		// The badge shows the unread-news count that NumChangeReceiver counts down.
		if(userInfoPrefs.getInt("num", 0) > 0) {
			findNotifyText.setText(userInfoPrefs.getInt("num", 0)+"");
			findNotifyText.setVisibility(View.VISIBLE);
		}
		setRequestedOrientation ( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

		// The parsed values are stored on the application object before refreshPayMenu and
		// checkUpdate run.
		app.appId=appId;
		app.typeId=typeId;
		app.channelId=channelId;
		app.refreshPayMenu(true);
		app.checkUpdate();
		// The same receiver is registered once per action; the single unregisterReceiver in
		// onDestroy removes both registrations.
		IntentFilter filter=new IntentFilter("numchange"); 
		this.registerReceiver(this.receiver, filter);
		IntentFilter filter1=new IntentFilter("NumClear"); 
		this.registerReceiver(this.receiver, filter1);

		mainRadioGroup = (RadioGroup) findViewById(R.id.main_radio);
		tabHost = getTabHost();;
		// app.typeId equals typeId here because it was just assigned. Types 3, 9 and 11 pick their
		// own first two tabs; all other types use ActivePageActivity and CollectionPageActivity.
		if(app.typeId.equals("3")){
			activeIntent = new Intent(this, BingLiHuiSecondActivity.class);
			activeIntent.putExtra("back_isShow", "Noshow");
			collectionIntent = new Intent(this, ActiveAndCollectionActivity.class);
		}
		else if(app.typeId.equals("9")){
			activeIntent = new Intent(this, FirstPageActivity.class);
			collectionIntent = new Intent(this, ActiveAndCollectionActivity.class);
		}else if(typeId.equals("11")){
			activeIntent = new Intent(this, FindActivity.class);
			collectionIntent = new Intent(this, CommunityActivity.class);
		}
		else{
			activeIntent = new Intent(this, ActivePageActivity.class);
			collectionIntent = new Intent(this, CollectionPageActivity.class);
		}
		// Types 1, 4, 5 and 6 build the same intent, and types 7 and 8 also hide the collection
		// and active buttons. Type 11 replaces the intent, which drops the appid extra. A typeId
		// that matches no branch leaves appIntent with no target class.
		appIntent = new Intent();
		appIntent.putExtra("appid", appId);
		if(typeId.equals("1")){
			appIntent.putExtra("level", "1");
			appIntent.setClass(this, ClassifyAndPageActivity.class);
		}
		else if(typeId.equals("2")){
			appIntent.putExtra("type", "2");
			appIntent.putExtra("noback","");
			appIntent.setClass(this, DeptNavBookActivity.class);
		}
		else if(typeId.equals("3")){
			appIntent.setClass(this,MainFunctionActivity.class);
		}
		else if(typeId.equals("4")){
			appIntent.putExtra("level", "1");
			appIntent.setClass(this, ClassifyAndPageActivity.class);
		}
		else if(typeId.equals("5")){
			appIntent.putExtra("level", "1");
			appIntent.setClass(this, ClassifyAndPageActivity.class);
		}
		else if(typeId.equals("6")){
			appIntent.putExtra("level", "1");
			appIntent.setClass(this, ClassifyAndPageActivity.class);
		}
		else if(typeId.equals("7")){
			collectionButton.setVisibility(View.GONE);
			activeButton.setVisibility(View.GONE);
			appIntent.putExtra("noback","");
			appIntent.setClass(this, ICDFirstActivity.class);
		}
		else if(typeId.equals("8")){
			collectionButton.setVisibility(View.GONE);
			activeButton.setVisibility(View.GONE);
			appIntent.putExtra("type", "1");
			appIntent.putExtra("noback","");
			appIntent.setClass(this, DeptNavBookActivity.class);
		}
		else if(typeId.equals("9")){
			appIntent.setClass(this, YingYongActivity.class);
		}
		else if(typeId.equals("10")){
			appIntent.putExtra("typeid", typeId);
			appIntent.setClass(this, ClassifyAndPageActivity.class);
		}
		else if(typeId.equals("11")){
			appIntent=new Intent(this, BingLiHuiActivity.class);
			appIntent.putExtra("back_isShow", "Noshow");
		}

		if(typeId.equals("11")){
			discoverIntent = new Intent(this, BingLiWaJueActivity.class);
		}else{
			discoverIntent = new Intent(this, FindActivity.class);
		}
		settingsIntent = new Intent(this, SetUpActivity.class);

		// Tabs are added in this order, which gives TabHost indices 0 活跃, 1 收藏, 2 应用, 3 发现 and 4
		// 设置; setCurrentTab uses these indices.
		TabHost.TabSpec spec = tabHost.newTabSpec("活跃")
				.setIndicator("活跃");
		spec.setContent(activeIntent);

		tabHost.addTab(spec);
		spec = tabHost.newTabSpec("收藏")
				.setIndicator("收藏");
		spec.setContent(collectionIntent);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("应用")
				.setIndicator("应用");
		spec.setContent(appIntent);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("发现")
				.setIndicator("发现");
		spec.setContent(discoverIntent);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("设置")
				.setIndicator("设置");
		spec.setContent(settingsIntent);
		tabHost.addTab(spec);

		mainRadioGroup = (RadioGroup) findViewById(R.id.main_radio);
		// Except for typeId 9, the app tab (index 2) is selected at start; for 9 the TabHost stays
		// on its first tab.
		if(!app.typeId.equals("9")){
			appButton.setChecked(true); 
			tabHost.setCurrentTab(2);
		}

		// The pressed app icon is shown only when app.setting supplied one. selectedTab is then
		// set to 3 so refreshTabIcon can later restore the normal icon.
		if (appIcon_pressed != null) {
			appButton.setCompoundDrawablesWithIntrinsicBounds(null, 
					appIcon_pressed, null, null);
			selectedTab = 3;
		}

		// The listener is attached after the setChecked call above, so that initial check does not
		// reach TabRadioListener.
		mainRadioGroup.setOnCheckedChangeListener(new TabRadioListener(this));

		saveLogoImage(this);
		//更新检测
		VersionCheckTask versionCheckTask = new VersionCheckTask(MainActivity.this);
		versionCheckTask.execute();

		// Unless the dialog pref "timer" holds "1", ServiceStartTask runs once on the timer thread
		// 180000 ms (three minutes) after onCreate.
		dialogPrefs=getSharedPreferences("dialog", MODE_PRIVATE);
		String timerStatus = dialogPrefs.getString("timer", "");
		if(!timerStatus.equals("1")){
			timer.schedule(timerTask,180000);
		}
	}
	Intent activeIntent = null,collectionIntent = null,appIntent=null,discoverIntent = null,settingsIntent = null;
	String pendingInfo = null;
	/**
	 * Taken in onCreate from the launching intent's "information" extra.
	 */
	String information = "";

	@Override
	protected void onDestroy() {

		super.onDestroy();

		this.unregisterReceiver(this.receiver);

	}
	/**
	 * A daemon timer, so its thread does not keep the process alive.
	 */
	Timer timer = new Timer(true);
	final Handler handler = new ServiceStartHandler(MainActivity.this);
	TimerTask timerTask = new ServiceStartTask(this);
}
