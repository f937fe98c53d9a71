/*
 * Places KnowledgeFirFragment in the sliding menu's content area and KnowledgeRightFragment in its
 * menu, both sharing one SlidingMenu. It then reads the menu extras from the launching intent; for
 * a pay-per-use menu not in the app's paid set, it spends one free use stored in shared
 * preferences and offers payment in a dialog. Resuming empties ActivityStack.
 */
package com.melvelin.knowledgemining;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;
import com.melvelin.slidingmenu.lib.SlidingMenu;

public class KonwledgeMainActivity extends FragmentActivity{

	private SlidingMenu slidingMenu;
	Intent intent;
	String menuId, menuName, menuPrice, menuFlag;
	SharedPreferences prefs;
	MyApplication app;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Saved fragments are not restored: the system would rebuild them without the sliding menu,
		// and this method adds new ones that have it.
		super.onCreate(null);
		setContentView(R.layout.activity_konwledge_main);
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(1);
		slidingMenu.l();
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
		slidingMenu.j();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		slidingMenu.setFadeDegree(0.5f);
		// Behind offset is 50/180 of the screen width, about 28%; e.g. 1080 px gives 1080*50/180 =
		// 300 px, multiplying first to keep integer precision.
		int width = metrics.widthPixels * 50 / 180;
		slidingMenu.setBehindOffset(width);
		slidingMenu.attachToActivity(this, 1);
		slidingMenu.setTouchModeAbove(1);
		slidingMenu.setContent(R.layout.slidingmenu_content);
		slidingMenu.setMenu(R.layout.slidingmenu_menu);
		slidingMenu.c();
		slidingMenu.k();
		// replace swaps out whatever fragment already sits in each container.
		this.getSupportFragmentManager().beginTransaction().replace(R.id.slidingmenu_content, new KnowledgeFirFragment(slidingMenu)).commit();	
		this.getSupportFragmentManager().beginTransaction().replace(R.id.slidingmenu_menu_2, new KnowledgeRightFragment(slidingMenu)).commit();
		
		prefs =  this.getSharedPreferences("share",this.MODE_PRIVATE);
		app = (MyApplication) this.getApplication();
		intent = this.getIntent();
		menuId = intent.getStringExtra("menuid");					// 菜单id 
		menuName = intent.getStringExtra("menuName");				// 菜单名字
		menuPrice = intent.getStringExtra("menuPrice");				// 菜单价格
		menuFlag = intent.getStringExtra("menuFlag");				// 菜单标志
		
		// Precondition: the launching intent carries a "menuFlag" extra, since equals is called on
		// it directly.
		if(menuFlag.equals("1")){	// 用一次需付费 的菜单
			if(!app.payMenus.contains(menuId)){		// 没付费
				// The counter starts at 10 when nothing is stored and is decremented and saved
				// before the dialog appears, so each opening costs one use; with nothing stored
				// the message reads 9 remaining.
				int shareNum = prefs.getInt("numknowledge", 10);
				shareNum--;
				prefs.edit().putInt("numknowledge",shareNum).commit();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				// Zero or less picks the last-use wording; later openings keep decrementing past
				// zero.
				if(shareNum <= 0){
					builder.setMessage("这是您最后一次免费使用！");
				}else{
					builder.setMessage("您还能免费使用"+shareNum+"次！");
				}
				builder.setPositiveButton("去支付", new PayPageClickListener(this));
				builder.setNegativeButton("取消", new DialogCancelListener(this));
				AlertDialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
		}
		
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Empties the shared list without finishing its activities.
		ActivityStack.clear();
	}
	
}
