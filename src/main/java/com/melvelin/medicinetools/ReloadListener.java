package com.melvelin.medicinetools;

import com.melvelin.medicalapp.OnCompleteListener;

final class ReloadListener implements OnCompleteListener
{
	final ToolsMedialByCateActivity activity;
	
	ReloadListener(ToolsMedialByCateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onComplete()
	{
		// Pull-to-refresh repeats the whole load, including the cache reload and the network
		// check.
		this.activity.refresh();
	}
}
