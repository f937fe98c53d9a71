/*
 * Shows the clinical-pathway menu list and handles its trial-use count. onCreate reads the menu
 * id, name, price and flag from the launching intent and wires the back, search, item and
 * pull-to-refresh handlers as separate listener classes that each receive this activity. For a
 * charged menu that is not in app.payMenus, it lowers a free-use counter in shared preferences
 * before anything loads and offers a pay or cancel dialog. It then calls loadMenu, which shows an
 * offline fallback or starts LinChuangMenuTask behind a loading dialog.
 */
package com.melvelin.pharmace;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.adapter.MenuAdapter;
import com.melvelin.medicalapp.MyActivity;
import com.melvelin.medicalapp.MyListView;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LinChuangActivity extends MyActivity {

	TextView titleText;
	Button backButton;
	TextView newNumText;
	Button searchButton;
	MyListView menuList;
	MyApplication app;
	String menuId;
	String menuName;
	String menuPrice;
	List items = new ArrayList();
	Dialog loadingDialog;
	SharedPreferences prefs;
	String menuFlag;
	String menuCode;
	Intent intent ;

	/**
	 * Offline, the list gets a fallback adapter from AppHelper and the pull-to-refresh state is
	 * ended right away. Online, items is emptied and the task is started, and this branch never
	 * calls finishRefresh itself.
	 */
	final void loadMenu() {
		if (!SoapClient.isNetworkAvailable(LinChuangActivity.this)) {
			Toast.makeText(LinChuangActivity.this, "请先检查网络！", Toast.LENGTH_SHORT)
					.show();
			AppHelper.bindAdapter(LinChuangActivity.this, menuList);
			menuList.finishRefresh();
		} else {
			// Clearing here keeps a reload from appending to the entries of an earlier load.
			items.clear();
			// An empty adapter first, so the list does not show items while the task refills them.
			menuList.setAdapter(new MenuAdapter(LinChuangActivity.this, null));
			loadingDialog = DialogUtil.createLoadingDialog(
					LinChuangActivity.this, "加载中...");
			loadingDialog.show();
			LinChuangMenuTask task = new LinChuangMenuTask(LinChuangActivity.this);
			task.execute(new HashMap[] {});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deptnavbook);
		prefs = getSharedPreferences("share", MODE_PRIVATE);
		app = (MyApplication) getApplication();
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("临床路径");

		intent = getIntent();
		menuId = intent.getStringExtra("menuid");
		menuName = intent.getStringExtra("menuName");
		menuPrice = intent.getStringExtra("menuPrice");
		menuFlag = intent.getStringExtra("menuFlag");
		// menuCode is a copy of the menu id taken from the intent, not a separate extra.
		menuCode = menuId;

		backButton = (Button) findViewById(R.id.btn_back);
		newNumText = (TextView) findViewById(R.id.tv_back_img);
		menuList = (MyListView) findViewById(R.id.lv_bookmenu);
		/*************** 倒计时 *******************/
		if (menuFlag != null && menuFlag.equals("1")
				&& !app.payMenus.contains(menuId)) {
			// The counter sits under key "linchuang" in the "share" file and starts at 10, so the
			// first charged open stores 9 and shows "9 free uses left". It is lowered on every
			// onCreate that passes the check and keeps going below zero. Once the new value is 0
			// or less, the "last free use" message is shown, and nothing here blocks the screen.
			int numlinchuang = prefs.getInt("linchuang", 10);
			numlinchuang = numlinchuang - 1;
			prefs.edit().putInt("linchuang", numlinchuang).commit();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			if (numlinchuang <= 0)
				builder.setMessage("这是您最后一次免费使用！");
			else
				builder.setMessage("您还能免费使用" + numlinchuang + "次！");
			builder.setPositiveButton("去支付", new LinChuangPayListener(LinChuangActivity.this));
			builder.setNegativeButton("取消", new LinChuangEmptyListener(LinChuangActivity.this));
			AlertDialog alert = builder.create();
			alert.setCanceledOnTouchOutside(true);
			alert.show();
		}
		/*************** 倒计时 *******************/
		backButton.setOnClickListener(new LinChuangCloseListener(LinChuangActivity.this));
		newNumText.setOnClickListener(new LinChuangBackListener(LinChuangActivity.this));
		searchButton = (Button) findViewById(R.id.btn_search);
		// The search button is hidden but still gets a listener, so it only acts if something
		// makes it visible again.
		searchButton.setVisibility(View.GONE);
		searchButton.setOnClickListener(new LinChuangSearchListener(LinChuangActivity.this));
		menuList.setOnItemClickListener(new LinChuangItemClickListener(LinChuangActivity.this));
		menuList.setOnRefreshListener(new LinChuangCallback(LinChuangActivity.this));
		loadMenu();
	}
}
