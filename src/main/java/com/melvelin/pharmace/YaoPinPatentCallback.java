package com.melvelin.pharmace;

import com.melvelin.medicalapp.OnCompleteListener;

/**
 * Loads the patent-medicine category once the caller reports completion.
 */
final class YaoPinPatentCallback implements OnCompleteListener 
{
	final YaoPinActivity activity;

	
	YaoPinPatentCallback(YaoPinActivity activity)
	{
		this.activity = activity;
	}

	
	@Override
	public final void onComplete() 
	{
		activity.loadItems("中成药");
	}

}
