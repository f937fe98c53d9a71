/*
 * Cache of the views in one community note row, filled once by CommunityAdapter.getView and kept
 * as the row's tag so recycled rows skip findViewById.
 */
package com.melvelin.binglihui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CommunityViewHolder {

	CommunityAdapter adapter;
	
	CommunityViewHolder(CommunityAdapter _adapter){
		this.adapter = _adapter;
	}
	
	ImageView avatar;
	TextView userName;
	TextView time;
	TextView readCount;
	TextView content;
	LinearLayout shareLayout;
	LinearLayout commentLayout;
	LinearLayout praiseLayout;

	/**
	 * Each action area has a text view and a separate text view whose background serves as its
	 * icon; getView only changes those of the praise area.
	 */
	TextView shareText;
	TextView shareIcon;
	TextView commentText;
	TextView commentIcon;
	TextView praiseText;
	TextView praiseIcon;
}
