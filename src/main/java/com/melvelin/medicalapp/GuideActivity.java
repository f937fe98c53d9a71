/*
 * Shows four guide pages in a ViewPager, with a row of dot images that tracks the selected page.
 * initDots takes its dots from the first children of the ll layout, so that layout needs at least
 * as many children as there are pages. A disabled dot marks the current page.
 */
package com.melvelin.medicalapp;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvelin.adapter.ViewPagerAdapter;
import com.melvelin.gccss_33.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends MyActivity implements ViewPager.OnPageChangeListener
{

	private ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	private List pages;


	private int currentPage;
	private ImageView[] dots;

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_guide);
			//载入每一个引导页面
			LayoutInflater inflater = LayoutInflater.from(this);

			pages = new ArrayList();
			pages.add(inflater.inflate(R.layout.what_new_one, null));
			pages.add(inflater.inflate(R.layout.what_new_two, null));
			pages.add(inflater.inflate(R.layout.what_new_three, null));
			pages.add(inflater.inflate(R.layout.what_new_four, null));

			pagerAdapter = new ViewPagerAdapter(pages,this);
			viewPager = (ViewPager) findViewById(R.id.viewpager);

			viewPager.setAdapter(pagerAdapter);
			//事件处理
			viewPager.setOnPageChangeListener(this);


		initDots();
	}
	//初始化点
	private void initDots() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

		dots = new ImageView[pages.size()];

		// 循环取得小点图片
		for (int i = 0; i < pages.size(); i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);// 都设为未选中
		}

		currentPage = 0;
		dots[currentPage].setEnabled(false);// 设为选中状态
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageSelected(int position) {

		// Out-of-range positions and reselection of the current page are ignored. For the current
		// page, setCurrentDot would otherwise disable the dot and then re-enable it, leaving it
		// unselected.
		if (position < 0 || position > pages.size() - 1
				|| currentPage == position) {
			return;
		}
		this.setCurrentDot(position);

	}

	private void setCurrentDot(int position) {
		// Selects the new dot before releasing the old one, then updates currentPage. Moving from
		// page 0 to 2 disables dot 2, enables dot 0 and sets currentPage to 2.
		dots[position].setEnabled(false);
		dots[currentPage].setEnabled(true);
		currentPage = position;

	}
}
