/*
 * Lists plain strings, each shown as its last "-" segment, with a trailing icon that is either an
 * arrow or a lock. Rows are reused through LockableKnowledgeViewHolder. The constructor's three
 * lock settings plus the row position decide the icon at bind time, so the same list can show all
 * rows open or every row after the second locked.
 */
package com.melvelin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

import java.util.List;


public final class LockableKnowledgeAdapter extends  BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List items;
	/**
	 * Together with lockFlag and showLock, this gates the lock icon; all three must agree to lock
	 * anything.
	 */
	private boolean lockEnabled;
	/**
	 * Only the exact string "1" enables locking; null or any other value keeps every row open.
	 */
	private String lockFlag;
	boolean showLock;
	public LockableKnowledgeAdapter(Context context, List items, boolean lockEnabled, String lockFlag,boolean showLock) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.lockEnabled = lockEnabled;
		this.lockFlag = lockFlag;
		this.showLock=showLock;
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LockableKnowledgeViewHolder holder;
		if (convertView == null) {
			holder = new LockableKnowledgeViewHolder(LockableKnowledgeAdapter.this);
			convertView= inflater.inflate(R.layout.knowledgeitem, null);
			holder.nameView=(TextView) convertView.findViewById(R.id.lefttxtView);
			holder.imageView=(TextView) convertView.findViewById(R.id.tv_image);
			convertView.setTag(holder);
		} else {
			holder = (LockableKnowledgeViewHolder) convertView.getTag();
		}

		// e.g. "A-B-Name" shows "Name"; a string without "-" is shown whole, and a trailing "-"
		// shows an empty text.
		String second_items[]=((String)items.get(position)).split("-");
		holder.nameView.setText(second_items[second_items.length-1]);
		// The position > 1 check means rows 0 and 1 are never locked, so with every condition met
		// the lock starts at the third row.
		if(lockEnabled && position > 1
				&& lockFlag != null
				&& lockFlag.equals("1")
				&& showLock) {
			holder.imageView.setBackgroundResource(R.drawable.locked);
		}
		else{
			// The background is set in both branches so a recycled row never keeps another row's
			// lock icon.
			holder.imageView.setBackgroundResource(R.drawable.a_jiantou);
		}
		return convertView;
	}
}
