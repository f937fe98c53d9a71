package com.melvelin.medicinetools;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEndListener implements Animation.AnimationListener
{
	final ToolDetailActivity activity;
		
	HideOnAnimationEndListener(ToolDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// Gone, so the menu no longer takes up layout space once the fade finishes.
		this.activity.menuLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation){}

	@Override
	public final void onAnimationStart(Animation animation){}
}
