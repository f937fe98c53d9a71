package com.melvelin.pharmace;

import android.widget.TabHost;

/**
 * Records the selected tab id on SymptomsOfSelf and shows the history list when the "历史" (history)
 * tab is chosen. Any other tab only updates currentTab.
 */
final class SymptomsTabListener implements TabHost.OnTabChangeListener 
{
	final SymptomsOfSelf activity;
	
	
	SymptomsTabListener(SymptomsOfSelf activity)
	{
		this.activity = activity;
	}

	
	public final void onTabChanged(String tabId) 
	{
		activity.currentTab = tabId;
		
		if (!tabId.equals("热词") && tabId.equals("历史"))
		{
			activity.showHistory();
		}
	}
	
}
