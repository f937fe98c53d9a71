/*
 * Fills an empty list with a single message row inviting the user to go browse. Each getView
 * builds a new centred grey TextView instead of reusing convertView, sized to fill the ListView's
 * current height. getItem returns null because the row has no backing data, and getCount is always
 * 1 so the message always shows.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public final class EmptyViewAdapter extends BaseAdapter {

	private ListView listView;
	private Context context;

	public EmptyViewAdapter(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
	}

	public int getCount() {
		return 1;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView content = new TextView(context);
		content.setText("暂无数据，快去浏览吧！");
		content.setGravity(Gravity.CENTER);
		content.setTextColor(Color.rgb(178, 178, 178));
		// Full width, with the height taken from the ListView at bind time; it is 0 if the list is
		// not laid out yet.
		content.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				listView.getHeight()));
		content.setFocusable(true);
		return content;
	}
}
