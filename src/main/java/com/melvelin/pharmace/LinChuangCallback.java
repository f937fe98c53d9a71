package com.melvelin.pharmace;

import com.melvelin.medicalapp.OnCompleteListener;

/**
 * Reloads the menu once the caller reports completion.
 */
final class LinChuangCallback implements OnCompleteListener
{
	final LinChuangActivity activity;

	
	LinChuangCallback(LinChuangActivity activity)
	{
		this.activity = activity;
	}

	
	@Override
	public final void onComplete() 
	{
		activity.loadMenu();
	}
	
}
