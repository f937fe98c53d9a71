/*
 * Hosts the deduction screens in a sliding menu. TuiDaoFirFragment fills the content area and
 * TuiDaoRightFragment the menu, and both are given the same SlidingMenu so they can toggle it. The
 * activity also reads the caller's menu extras. For a menu flagged "1" that the application has
 * not recorded as paid, it spends one free use stored in shared preferences and offers to pay.
 */
package com.melvelin.guidetodeduce;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;
import com.melvelin.knowledgemining.ActivityStack;
import com.melvelin.slidingmenu.lib.SlidingMenu;

public class TuiDaoMainActivity extends FragmentActivity {

	String menuId;
	String menuName;
	String menuPrice;
	String menuFlag;
	Intent intent;
	// 偏好读取
	SharedPreferences prefs;
	MyApplication app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Saved fragments are not restored: the system would rebuild them without the sliding menu,
		// and this method adds new ones that have it.
		super.onCreate(null);
		setContentView(R.layout.activity_tuidao_main);
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(1);
		slidingMenu.l();
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
		slidingMenu.j();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		slidingMenu.setFadeDegree(0.5f);
		// The behind offset is width·50/180: a 1080px screen gives 1080·50/180 = 300px.
		int menuRight = (dm.widthPixels) * 50 / 180;
		slidingMenu.setBehindOffset(menuRight);
		slidingMenu.attachToActivity(this, 1);
		slidingMenu.setTouchModeAbove(1);
		slidingMenu.setContent(R.layout.slidingmenu_content);
		slidingMenu.setMenu(R.layout.slidingmenu_menu);
		slidingMenu.c();
		slidingMenu.k();
		// 进行显示左右侧滑菜单
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().replace(R.id.slidingmenu_content, new TuiDaoFirFragment(slidingMenu)).commit();
		fm.beginTransaction().replace(R.id.slidingmenu_menu_2, new TuiDaoRightFragment(slidingMenu)).commit();
		prefs = this.getSharedPreferences("share", MODE_PRIVATE);
		app = (MyApplication) this.getApplication();
		// 获取所传菜单信息
		intent = this.getIntent();
		menuId = intent.getStringExtra("menuid");
		menuName = intent.getStringExtra("menuName");
		menuPrice = intent.getStringExtra("menuPrice");
		menuFlag = intent.getStringExtra("menuFlag");
		// menuFlag must be present in the Intent, because equals is called on it directly.
		if (menuFlag.equals("1")) {
			if (!app.payMenus.contains(menuId)) {
				// 获取剩余的次数
				int numzntd = prefs.getInt("numzntd", 10);
				numzntd = numzntd - 1;
				prefs.edit().putInt("numzntd", numzntd).commit();
				AlertDialog.Builder betweenPayAndNofree = new AlertDialog.Builder(this);
				betweenPayAndNofree.setTitle("提示");
				// At zero or below, the dialog shows the last-free-use message instead of a count.
				if (numzntd <= 0) {
					betweenPayAndNofree.setMessage("这是您最后一次免费使用！");
				} else {
					betweenPayAndNofree.setMessage("您还能免费使用" + numzntd + "次！");
				}
				betweenPayAndNofree.setPositiveButton("去支付", new TuiDaoPayClickListener(this)).setNegativeButton("取消", new TuiDaoCancelClickListener(this));
				final AlertDialog betweenDlg = betweenPayAndNofree.create();
				betweenDlg.setCanceledOnTouchOutside(true);
				betweenDlg.show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityStack.clear();
	}

	private SlidingMenu slidingMenu;
}
