/*
 * Finishes the screen on click: the held CorrelationCaseNextActivity's context is cast to
 * Activity, which throws ClassCastException if it is not one.
 */
package com.melvelin.knowledgeelement;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

final class ActivityFinishListener implements OnClickListener
{
	final CorrelationCaseNextActivity activity;
	
	ActivityFinishListener(CorrelationCaseNextActivity activity_){	
		activity = activity_;
	}

	@Override
	public final void onClick(View v)
	{
		((Activity)activity.context).finish();
	}
}
