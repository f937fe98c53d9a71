/*
 * Removes the activity's bottom bar from the layout once the animation it listens to has finished.
 */
package com.melvelin.knowledgeelement;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class HideAnimationListener implements AnimationListener
{
	final KnowLedgeEleMainActivity activity;
	
	HideAnimationListener(KnowLedgeEleMainActivity activity_)
	{
		activity = activity_;
	}
	
	public final void onAnimationEnd(Animation animation)
	{
		// GONE, unlike INVISIBLE, also frees the space the bar occupied.
		activity.bottomBar.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation)
	{

	}

	public final void onAnimationStart(Animation animation)
	{

	}
}
