/*
 * Click handler that finishes the WebViewActivity it was built with, closing the page screen.
 */
package com.melvelin.knowledgeelement;

import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener implements OnClickListener
{
	final WebViewActivity activity;
	
	BackClickListener(WebViewActivity activity_)
	{
		activity=activity_;
	}

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
