/*
 * Closes the PopupWindow passed to its constructor on each click of the attached view, without
 * posting anything.
 */
package com.melvelin.knowledgeelement;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

final class PopupDismissListener implements OnClickListener
{
	final CommentActivity activity;
	final PopupWindow popup;
	
	PopupDismissListener(CommentActivity activity_, PopupWindow popup_)
	{
		activity = activity_;
		popup = popup_;
	}
	
	public final void onClick(View v)
	{
		popup.dismiss();
	}
}
