/*
 * Hosts the symptom deduction fragment inside a sliding menu and counts trial uses. onCreate
 * attaches the menu, puts a new SymptomsOfSelf that holds the menu into the content area, and
 * reads the menu extras from the intent. For a charged menu not yet in app.payMenus, it lowers a
 * stored free-use counter and shows a pay or cancel dialog. Each resume clears ActivityStack.
 */
package com.melvelin.pharmace;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;
import com.melvelin.knowledgemining.ActivityStack;
import com.melvelin.slidingmenu.lib.SlidingMenu;

public class SymptomsOfSelfMainActivity extends FragmentActivity {
	String menuId;
	String menuName;
	String menuPrice;
	String menuFlag;
	Intent intent ;
	SharedPreferences prefs;
	MyApplication app;
	private SlidingMenu slidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Saved fragments are not restored: the system would rebuild them without the sliding menu,
		// and this method adds new ones that have it.
		super.onCreate(null);
		setContentView(R.layout.activity_tuidao_main);
		slidingMenu = new SlidingMenu(SymptomsOfSelfMainActivity.this);
		slidingMenu.attachToActivity(SymptomsOfSelfMainActivity.this, 1);
		slidingMenu.setContent(R.layout.slidingmenu_content);
		slidingMenu.setMenu(R.layout.slidingmenu_menu);
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction()
				.replace(R.id.slidingmenu_content,
						new SymptomsOfSelf(slidingMenu)).commit();
		prefs = getSharedPreferences("share", MODE_PRIVATE);
		app = (MyApplication) getApplication();
		intent = getIntent();
		menuId = intent.getStringExtra("menuid");
		menuName = intent.getStringExtra("menuName");
		menuPrice = intent.getStringExtra("menuPrice");
		menuFlag = intent.getStringExtra("menuFlag");

		/*************** 倒计时 *******************/
		// 如果flag为1则是收费模块
		if (menuFlag.equals("1") && !app.payMenus.contains(menuId)) {
			int numsymptomsofself = prefs.getInt("numsymptomsofself", 10);

			numsymptomsofself = numsymptomsofself - 1;
			prefs.edit().putInt("numsymptomsofself", numsymptomsofself)
					.commit();

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			if (numsymptomsofself <= 0)
				builder.setMessage("这是您最后一次免费使用！");
			else
				builder.setMessage("您还能免费使用" + numsymptomsofself + "次！");
			builder.setPositiveButton("去支付", new SymptomsPayListener(this));
			builder.setNegativeButton("取消", new SymptomsEmptyListener(this));
			AlertDialog alert = builder.create();
			alert.setCanceledOnTouchOutside(true);
			alert.show();
		}
		/*************** 倒计时 *******************/
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityStack.clear();
	}
}
