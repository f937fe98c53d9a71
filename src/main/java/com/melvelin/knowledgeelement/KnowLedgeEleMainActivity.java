/*
 * Hosts a three-page ViewPager for the knowledge page named by the "knowledgepage" extra, with
 * tabs that jump to a page and MyOnPagerChangeListener moving the tab underline.
 * dispatchTouchEvent sees every gesture before any child does: a fast rightward swipe finishes the
 * activity, and a downward drag briefly reveals the bottom bar. When the "BingLihui" extra equals
 * "BingLihui", the tabs are relabelled and the third page loads by related guide instead of by
 * page name.
 */
package com.melvelin.knowledgeelement;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvelin.gclass.MyApplication;
import com.melvelin.knowledgemining.ActivityStack;
import com.melvelin.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class KnowLedgeEleMainActivity extends FragmentActivity implements
		PopMenuListener {
	/**
	 * Static, so its value is shared by every instance; while true, a downward drag does not bring
	 * back the bottom bar.
	 */
	public static boolean pageLoadFailed = false;
	float downY;
	float moveY;
	Intent intent;
	String knowledgePage;
	String relatedGuide;
	TextView titleView;
	TextView knowledgeTab;
	TextView caseTab;
	TextView relatedTab;
	TextView backImgView;
	Button backButton;
	ViewPager viewPager;
	private SlidingMenu slidingMenu;
	private ArrayList fragments;
	private float downX;
	private float moveX;
	private VelocityTracker velocityTracker;
	/**
	 * Null until setPopMenu is called, yet dereferenced on a downward drag while pageLoadFailed is
	 * false, so it must be set first.
	 */
	RelativeLayout bottomBar;
	public static String EMPTY_FLAG = "isEmpty";
	Boolean isBack = false;
	AsyncTask task;
	Boolean shareEnabled = true;
	String bingLihuiType = "";
	MyApplication myApplication;

	@Override
	public void setPopMenu(RelativeLayout bottomBar) {
		this.bottomBar = bottomBar;

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// Obtained lazily and released on ACTION_UP, so each gesture gets a fresh tracker.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			moveX = event.getRawX();
			moveY = event.getRawY();

			int xOffset = (int) (moveX - downX);
			int yOffset = (int) (moveY - downY);

			velocityTracker.computeCurrentVelocity(1000);
			int xVelocity = Math.abs((int) velocityTracker.getXVelocity());

			// For example, a finger moving 600 px right and 100 px down at 800 px/s closes the
			// screen; leftward moves give a negative xOffset and never do.
			if (xOffset > 500 && xVelocity > 500 && xOffset > Math.abs(yOffset)) {
				finish();
				overridePendingTransition(com.melvelin.gccss_33.R.anim.hello,
						com.melvelin.gccss_33.R.anim.out_to_right);
			}

			// A drag more than 50 px down that is mostly vertical, such as 80 px down and 20 px
			// sideways, reveals the bar.
			if (yOffset > 50 && yOffset > Math.abs(xOffset)) {

				if (!pageLoadFailed) {

					if (bottomBar.getVisibility() == View.GONE) {
						bottomBar.setVisibility(View.VISIBLE);

						TranslateAnimation translateAnimation = new TranslateAnimation(
								0, 0, 100, 0);
						translateAnimation.setDuration(50);
						bottomBar.startAnimation(translateAnimation);

						// The fade waits 2000 ms, so the bar stays up for about two seconds; the
						// slide's listener is given the fade, and the fade's listener is given
						// this activity.
						AlphaAnimation alphaAnimation = new AlphaAnimation(1,
								0);
						alphaAnimation.setDuration(50);
						alphaAnimation.setStartOffset(2000);
						translateAnimation
								.setAnimationListener(new AlphaAnimationListener(
										this, alphaAnimation));
						alphaAnimation
								.setAnimationListener(new HideAnimationListener(
										this));
					}

				}
			}

			break;

		case MotionEvent.ACTION_UP:
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}

		// The event is always passed on, so the pager and fragments still get every touch; this
		// method only watches.
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Saved fragments are not restored: the system would rebuild them without the page name,
		// and this method makes new ones that have it.
		super.onCreate(null);
		setContentView(com.melvelin.gccss_33.R.layout.activity_konwledge_ele_main);
		myApplication = (MyApplication) getApplication();
		intent = getIntent();
		knowledgePage = intent.getStringExtra("knowledgepage");
		relatedGuide = intent.getStringExtra("xiangguanzhinan");
		shareEnabled = intent.getBooleanExtra("canShare", true);
		bingLihuiType = intent.getStringExtra("BingLihui");
		titleView = (TextView) findViewById(com.melvelin.gccss_33.R.id.tv_title);

		// The title is the last '-' part, so "A-B-C" gives "C" and a name with no dash is shown
		// whole; a missing extra would throw here.
		String[] parts = knowledgePage.split("-");
		titleView.setText(parts[parts.length - 1]);
		backButton = (Button) findViewById(com.melvelin.gccss_33.R.id.btn_back);
		backImgView = (TextView) findViewById(com.melvelin.gccss_33.R.id.tv_back_img);
		backButton.setOnClickListener(new MainBackListener(this));
		backImgView.setOnClickListener(new MainCloseListener(this));

		knowledgeTab = (TextView) findViewById(com.melvelin.gccss_33.R.id.tv_zhishijianjie);
		caseTab = (TextView) findViewById(com.melvelin.gccss_33.R.id.tv_zhishiyuansu);
		relatedTab = (TextView) findViewById(com.melvelin.gccss_33.R.id.tv_xiangguanbingli);
		if(bingLihuiType !=null && bingLihuiType.equals("BingLihui"))
		{
			knowledgeTab.setText("病例文书");
			caseTab.setText("病例摘要");
			relatedTab.setText("相关指南");
		}
		knowledgeTab.setOnClickListener(new TabClickListener(this, 0));
		caseTab.setOnClickListener(new TabClickListener(this, 1));
		relatedTab.setOnClickListener(new TabClickListener(this, 2));

		viewPager = (ViewPager) findViewById(com.melvelin.gccss_33.R.id.viewpager);
		fragments = new ArrayList();

		KnowledgeEleFirFragment pageFragment = new KnowledgeEleFirFragment(
				slidingMenu, knowledgePage,shareEnabled);
		KnowledgeEleRightFragment elementsFragment = new KnowledgeEleRightFragment(
				knowledgePage);
		CorrelationCaseFragment correlationCaseFragment;
		// With the BingLihui type, the third page is built from the "xiangguanzhinan" extra and
		// loads through loadBingLihui; otherwise it gets the page name and loads through
		// loadCorrelation.
		if(bingLihuiType !=null && bingLihuiType.equals("BingLihui"))
		{
			correlationCaseFragment = new CorrelationCaseFragment(
					relatedGuide,bingLihuiType);
		}
		else
		{
			correlationCaseFragment = new CorrelationCaseFragment(
					knowledgePage);
		}
		// The order added here fixes pages 0 to 2, which must match the tab indexes above and the
		// cases in MyOnPagerChangeListener.
		fragments.add(pageFragment);
		fragments.add(elementsFragment);
		fragments.add(correlationCaseFragment);

		viewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		// With a limit of 1, a page two steps from the current one may have its view rebuilt on
		// return, and CorrelationCaseFragment then loads again.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnPageChangeListener(new MyOnPagerChangeListener(this));
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 清除activity
		ActivityStack.clear();
	}

	@Override
	protected void onDestroy() {
		// cancel(false) does not interrupt work already running, but it keeps onPostExecute from
		// being called after the activity is destroyed.
		if (task != null) {
			task.cancel(false);
		}
		super.onDestroy();
	}

}
