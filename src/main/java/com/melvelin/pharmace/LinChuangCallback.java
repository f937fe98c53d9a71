/*
 * Pull-to-refresh hook that reloads the LinChuang activity's menu list by calling its loadMenu
 * method.
 */
package com.melvelin.pharmace;

import com.melvelin.medicalapp.OnRefreshListener;

final class LinChuangCallback implements OnRefreshListener
{
	final LinChuangActivity activity;

	
	LinChuangCallback(LinChuangActivity activity)
	{
		this.activity = activity;
	}

	
	@Override
	public final void onRefresh() 
	{
		activity.loadMenu();
	}
	
}
