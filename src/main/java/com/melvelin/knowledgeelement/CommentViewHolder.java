/*
 * Caches the four views of one comment row so CommentAdapter can rebind without repeated lookups.
 */
package com.melvelin.knowledgeelement;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder
{
	final CommentAdapter adapter;
	
	TextView userName;
	TextView time;
	TextView content;
	ImageView avatar;
	
	CommentViewHolder(CommentAdapter adapter_)
	{
		adapter = adapter_;
	}
}
