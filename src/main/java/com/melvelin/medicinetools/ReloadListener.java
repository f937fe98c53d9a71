/*
 * Forwards the list's pull-to-refresh to the activity's refresh, which reloads the cache and
 * requests the tools again.
 */
package com.melvelin.medicinetools;

import com.melvelin.medicalapp.OnRefreshListener;

final class ReloadListener implements OnRefreshListener
{
	final ToolsMedialByCateActivity activity;
	
	ReloadListener(ToolsMedialByCateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh()
	{
		this.activity.refresh();
	}
}
