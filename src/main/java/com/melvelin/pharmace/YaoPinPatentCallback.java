/*
 * Pull-to-refresh hook for the patent-medicine list that reloads items for the category "中成药".
 */
package com.melvelin.pharmace;

import com.melvelin.medicalapp.OnRefreshListener;

final class YaoPinPatentCallback implements OnRefreshListener 
{
	final YaoPinActivity activity;

	
	YaoPinPatentCallback(YaoPinActivity activity)
	{
		this.activity = activity;
	}

	
	@Override
	public final void onRefresh() 
	{
		activity.loadItems("中成药");
	}

}
