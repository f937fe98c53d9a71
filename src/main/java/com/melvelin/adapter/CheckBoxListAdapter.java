/*
 * Binds a list of maps to checkbox rows and remembers which rows are ticked. getView reuses rows
 * through CheckBoxViewHolder, attaches a CheckBoxClickListener for the row's position, and
 * restores the tick from checkedIds. Clicks then flow back through that listener into checkedIds
 * and checkedNames, which callers read as the current selection.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.melvelin.gccss_33.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CheckBoxListAdapter extends BaseAdapter {
	/**
	 * Public selection state written by CheckBoxClickListener; checkedIds is also what getView
	 * consults to restore ticks.
	 */
	public List checkedNames=new ArrayList();
	public List checkedIds=new ArrayList();

	List items;
	private Context context;
	private LayoutInflater inflater;

	public CheckBoxListAdapter(Context context, List items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public int getCount() {
		// A null or empty list yields 0 rows instead of throwing.
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		CheckBoxViewHolder holder;
			if (convertView == null)
			{
			holder = new CheckBoxViewHolder(CheckBoxListAdapter.this);
			convertView = inflater.inflate(R.layout.list_check_item, null);

			holder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_list_check);

			convertView.setTag(holder);

		} else {
			holder = (CheckBoxViewHolder) convertView.getTag();
		}
		// A fresh listener on every bind is needed because a recycled view may now show a
		// different position; setChecked below does not fire OnClickListener, so restoring state
		// never alters the lists.
		holder.checkBox.setOnClickListener(new CheckBoxClickListener(CheckBoxListAdapter.this,position));
		// Both branches are required because a recycled CheckBox keeps whatever tick it had for
		// its previous row.
		if(checkedIds.contains(((Map)items.get(position)).get("Id"))){
			holder.checkBox.setChecked(true);}
		else{
			holder.checkBox.setChecked(false);
		}
		// A "Name" that is not a CharSequence throws ClassCastException here, which is logged and
		// leaves the text unchanged.
		try{
			holder.checkBox.setText((CharSequence) ((Map)items.get(position)).get("Name"));}
		catch(Exception e){
			Log.e("ss", e.getMessage());
		}


		return convertView;
	}
}
