/*
 * Closes the screen on click by casting the held CorrelationCaseNextActivity's context to Activity
 * and finishing it; a non-Activity context makes the cast throw.
 */
package com.melvelin.knowledgeelement;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

final class ActivityCloseListener implements OnClickListener
{
	final CorrelationCaseNextActivity activity;
	
	ActivityCloseListener(CorrelationCaseNextActivity activity_)
	{	
		activity = activity_;
	}

	@Override
	public final void onClick(View v)
	{
		((Activity)activity.context).finish();
	}	
}
