/*
 * Cache of the views in one comment row, filled once by CommentAdapter.getView and stored as the
 * row's tag so recycled rows skip findViewById.
 */
package com.melvelin.binglihui;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder {
	
	CommentAdapter adapter;
	
	CommentViewHolder(CommentAdapter _adapter){
		this.adapter = _adapter;
	}
	
	ImageView avatar;
	TextView userName;
	TextView time;
	TextView content;
	TextView replyToName;
	TextView replyLabel;
	
}
