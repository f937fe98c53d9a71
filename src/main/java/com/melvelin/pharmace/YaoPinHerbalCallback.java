package com.melvelin.pharmace;

import com.melvelin.medicalapp.OnCompleteListener;

/**
 * Loads the herbal-medicine category once the caller reports completion.
 */
final class YaoPinHerbalCallback implements OnCompleteListener
{
	final YaoPinActivity activity;

	
	YaoPinHerbalCallback(YaoPinActivity activity)
	{
		this.activity = activity;
	}

	
	@Override
	public final void onComplete()
	{
		activity.loadItems("中草药");
	}
	
}
