/*
 * Pull-to-refresh hook for the herbal list that reloads items for the category "中草药" (herbal
 * medicine).
 */
package com.melvelin.pharmace;

import com.melvelin.medicalapp.OnRefreshListener;

final class YaoPinHerbalCallback implements OnRefreshListener
{
	final YaoPinActivity activity;

	
	YaoPinHerbalCallback(YaoPinActivity activity)
	{
		this.activity = activity;
	}

	
	@Override
	public final void onRefresh()
	{
		activity.loadItems("中草药");
	}
	
}
