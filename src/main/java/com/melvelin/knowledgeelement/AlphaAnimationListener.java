/*
 * Chains two animations: when the animation this listener watches ends, the stored alpha animation
 * is attached to the activity's bottom bar and started at once.
 */
package com.melvelin.knowledgeelement;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

//动画结束后在底部栏上启动透明度动画
final class AlphaAnimationListener implements AnimationListener
{
	final KnowLedgeEleMainActivity activity;
	
	final AlphaAnimation animation;
	
	AlphaAnimationListener(KnowLedgeEleMainActivity activity_, AlphaAnimation animation_)
	{
		activity = activity_;
		animation = animation_;
	}
	
	public final void onAnimationEnd(Animation animation_)
	{
		// The animation that just ended arrives as animation_; the stored field, not that
		// parameter, is the one applied to the bar.
		activity.bottomBar.setAnimation(animation);
		animation.startNow();
	}

	public final void onAnimationRepeat(Animation animation)
	{

	}

	public final void onAnimationStart(Animation animation)
	{

	}	
}
