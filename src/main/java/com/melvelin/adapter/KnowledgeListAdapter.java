/*
 * Lists KeyValuePair items by their value in the knowledgeitem layout, reusing rows through
 * KnowledgeViewHolder. Callers pick one of two constructors: the two-argument form keeps the
 * trailing image view visible, and the three-argument form hides it on every bound row. getCount
 * and getItem allow a null list.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.KeyValuePair;

import java.util.List;

public final class KnowledgeListAdapter extends BaseAdapter {

	private Context context;
	List items;
	LayoutInflater inflater;
	/**
	 * Fixed for the adapter's lifetime; false only through the byte overload.
	 */
	boolean showImage = true;

	public KnowledgeListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);

	}
	/**
	 * The byte's value is ignored; passing any byte only selects this overload, which hides the
	 * image.
	 */
	public KnowledgeListAdapter(Context context, List items,byte dummy) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		showImage = false;
	}

	public int getCount() {
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	public Object getItem(int position) {
		// Still throws for an out-of-range position; only a null list returns null.
		return items != null ? items.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		KnowledgeViewHolder holder;
		if (convertView == null) {
			holder = new KnowledgeViewHolder(KnowledgeListAdapter.this);
			convertView = inflater.inflate(R.layout.knowledgeitem, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.lefttxtView);
			holder.imageView=(TextView) convertView.findViewById(R.id.tv_image);
			convertView.setTag(holder);

		} else {
			holder = (KnowledgeViewHolder) convertView.getTag();
		}
		// Only ever hides the view and never restores it. That is enough because every row from
		// one adapter shares the same flag.
		if(showImage==false){
			 holder.imageView.setVisibility(View.GONE);
		 }

		// The value half of the pair is displayed; the key is used by click listeners that read
		// the same list.
		holder.nameView.setText(((KeyValuePair)items.get(position)).getValue());


		return convertView;
	}
}
