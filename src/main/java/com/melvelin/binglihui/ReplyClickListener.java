/*
 * Handles the reply action in a comment popup: it closes the popup and opens
 * CommunityCommentNextActivity to reply to a chosen comment of the current note.
 */
package com.melvelin.binglihui;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

final class ReplyClickListener implements View.OnClickListener{

	CommunityCommentActivity activity;
	PopupWindow popupWindow;
	long rowId;
	
	ReplyClickListener(CommunityCommentActivity _activity, PopupWindow _popupWindow, long _rowId){
		this.activity = _activity;
		this.popupWindow = _popupWindow;
		this.rowId = _rowId;
	}
	
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		Intent intent = new Intent(activity.context,CommunityCommentNextActivity.class);
		intent.putExtra("NOTE_ID", activity.noteId);
		intent.putExtra("Community", "ITEM");
		// rowId is cast to int and used as the index into activity.comments, so it must be the
		// position of a comment in that list.
		intent.putExtra("name", ((NoteItem)activity.comments.get((int)rowId)).userName);
		// Request code 2 identifies this reply screen when the result comes back to the activity.
		activity.startActivityForResult(intent, 2);
	}

}
