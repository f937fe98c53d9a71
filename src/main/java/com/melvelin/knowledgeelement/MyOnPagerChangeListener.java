/*
 * Keeps the tab underline in step with the ViewPager: the selected page's tab gets the xian
 * drawable and the other two get ic_bg_empty. Indexes 0, 1 and 2 map to knowledgeTab, caseTab and
 * relatedTab, and any other index changes nothing. The tab fields are read straight from the
 * activity, which sets them in onCreate before installing this listener.
 */
package com.melvelin.knowledgeelement;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.melvelin.gccss_33.R;

public class MyOnPagerChangeListener implements OnPageChangeListener {

	final KnowLedgeEleMainActivity activity;

	public MyOnPagerChangeListener(KnowLedgeEleMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Scroll progress is ignored; only the final selection moves the underline.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		switch (index) {
		case 0:
			activity.knowledgeTab.setBackgroundResource(R.drawable.xian);
			activity.caseTab.setBackgroundResource(R.drawable.ic_bg_empty);
			activity.relatedTab.setBackgroundResource(R.drawable.ic_bg_empty);
			break;
		case 1:
			activity.knowledgeTab.setBackgroundResource(R.drawable.ic_bg_empty);
			activity.caseTab.setBackgroundResource(R.drawable.xian);
			activity.relatedTab.setBackgroundResource(R.drawable.ic_bg_empty);
			break;
		case 2:
			activity.knowledgeTab.setBackgroundResource(R.drawable.ic_bg_empty);
			activity.caseTab.setBackgroundResource(R.drawable.ic_bg_empty);
			activity.relatedTab.setBackgroundResource(R.drawable.xian);
			break;
		}

	}

}
