package com.melvelin.pharmace;

import com.melvelin.medicalapp.OnCompleteListener;

/**
 * Loads the western-medicine category once the caller reports completion.
 */
final class YaoPinWesternCallback implements OnCompleteListener
{
	final YaoPinActivity activity;

	
	YaoPinWesternCallback(YaoPinActivity activity)
	{
		this.activity = activity;
	}

	
	@Override
	public final void onComplete() 
	{
		activity.loadItems("西药");
	}

}
