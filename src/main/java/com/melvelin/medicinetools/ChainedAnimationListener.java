/*
 * Starts a second fade on the tool detail menu once the first animation ends, so the two run one
 * after the other on the same view.
 */
package com.melvelin.medicinetools;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class ChainedAnimationListener implements Animation.AnimationListener
{
	final ToolDetailActivity activity;
	final AlphaAnimation animation;
	
	ChainedAnimationListener(ToolDetailActivity activity, AlphaAnimation animation)
	{
		this.activity = activity;
		this.animation = animation;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// The follow-up is attached to menuLayout before it starts, replacing whatever animation
		// the view held.
		this.activity.menuLayout.setAnimation(this.animation);
		this.animation.startNow();
	}

	@Override
	public final void onAnimationRepeat(Animation animation){}

	@Override
	public final void onAnimationStart(Animation animation){}
}
