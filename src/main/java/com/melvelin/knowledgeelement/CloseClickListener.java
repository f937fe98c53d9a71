/*
 * Finishes the WebViewActivity it was given when the attached view is clicked.
 */
package com.melvelin.knowledgeelement;

import android.view.View;
import android.view.View.OnClickListener;

final class CloseClickListener implements OnClickListener
{
	final WebViewActivity activity;
	
	CloseClickListener(WebViewActivity activity_)
	{
		activity=activity_;
	}

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
