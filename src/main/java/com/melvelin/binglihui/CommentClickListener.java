/*
 * Opens the comment screen for one note in the community list. On click it records the row as the
 * adapter's selected position and starts CommunityCommentActivity with that note's id.
 */
package com.melvelin.binglihui;

import android.content.Intent;
import android.view.View;

final class CommentClickListener implements View.OnClickListener{

	CommunityAdapter adapter;
	int pos;
	
	CommentClickListener(CommunityAdapter _adapter, int position){
		this.adapter = _adapter;
		this.pos = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.selectedPosition = pos;
		Intent intent = new Intent(adapter.context,
				CommunityCommentActivity.class);
		// The note id is read back through selectedPosition, which was just set to this listener's
		// row, under the extra key NOTE_ID.
		intent.putExtra("NOTE_ID", ((NoteItem) adapter.list
				.get(adapter.selectedPosition)).noteId);
		adapter.context.startActivity(intent);
	}

}
