/*
 * Lists maps by their "Name" value in the listview_item layout. getView reuses rows through
 * NameViewHolder and reads the name from the item's map. getCount treats a null or empty list as
 * zero rows.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

import java.util.List;
import java.util.Map;

public final class NameListAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private LayoutInflater inflater;

	public NameListAdapter(Context context, List items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public int getCount() {
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	public Object getItem(int position) {
		// Returns the raw map; an out-of-range position throws.
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		NameViewHolder holder;
		if (convertView == null) {
			holder = new NameViewHolder(NameListAdapter.this);
			convertView = inflater.inflate(R.layout.listview_item, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.tv_listitem_name);

			convertView.setTag(holder);

		} else {
			holder = (NameViewHolder) convertView.getTag();
		}
		try{
		// A "Name" that is not a CharSequence throws ClassCastException, which is logged and
		// leaves the text unchanged, possibly a recycled row's old name.
		holder.nameView.setText((CharSequence) ((Map)items.get(position)).get("Name"));}
		catch(Exception e){
			Log.e("ss", e.getMessage());
		}


		return convertView;
	}
}
