/*
 * Pull-to-refresh hook for the Western-medicine list that reloads items for the category "西药".
 */
package com.melvelin.pharmace;

import com.melvelin.medicalapp.OnRefreshListener;

final class YaoPinWesternCallback implements OnRefreshListener
{
	final YaoPinActivity activity;

	
	YaoPinWesternCallback(YaoPinActivity activity)
	{
		this.activity = activity;
	}

	
	@Override
	public final void onRefresh() 
	{
		activity.loadItems("西药");
	}

}
