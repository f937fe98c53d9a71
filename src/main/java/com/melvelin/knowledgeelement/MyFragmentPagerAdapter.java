/*
 * Feeds a fixed list of fragments to a pager: getCount is the list size, and getItem casts the
 * element at that position to a support Fragment, so the list must hold only such fragments.
 */
package com.melvelin.knowledgeelement;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	
	private List fragments;

	public MyFragmentPagerAdapter(FragmentManager fm, List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment)fragments.get(position);
	}
}
