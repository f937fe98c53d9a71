/*
 * Submit handler for the comment popup: posts the typed text through the activity, or shows a
 * prompt toast when the box is empty.
 */
package com.melvelin.knowledgeelement;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

final class CommentSubmitListener implements OnClickListener
{
	final EditText input;
	final CommentActivity activity;
	final PopupWindow popup;
	
	CommentSubmitListener(CommentActivity activity_, EditText edit, PopupWindow popup_)
	{	
		activity = activity_;
		input = edit;
		popup = popup_;
	}
	
	public final void onClick(View v)
	{
		// Only the empty string is rejected; text made only of spaces is still posted.
		if(input.getText().toString() != null && !input.getText().toString().equals(""))
		{
	    	activity.postComment(input.getText().toString());
		}
		else
		{
			Toast.makeText(activity.context, "请说点啥呗...", Toast.LENGTH_SHORT).show();
		}
	    // The popup closes in both branches.
	    popup.dismiss();
	}
}
