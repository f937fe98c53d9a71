/*
 * Dismisses the PopupWindow it was built with whenever the attached view is clicked; nothing is
 * posted.
 */
package com.melvelin.knowledgeelement;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

final class PopupCancelListener implements OnClickListener
{
	final CommentActivity activity;
	final PopupWindow popup;
	
	PopupCancelListener(CommentActivity activity_, PopupWindow popup_)
	{
		activity = activity_;
		popup = popup_;
	}
	
	public final void onClick(View v)
	{
		popup.dismiss();
	}
}
