/*
 * List adapter for TuiDaoRangeItem entries that shows each name with a selected or unselected
 * check image. Rows use the view-holder pattern: a new row's views are looked up once and stored
 * as the row's tag, and recycled rows reuse them.
 */
package com.melvelin.guidetodeduce;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

import java.util.ArrayList;
import java.util.List;

public final class TuiDaoRangeAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List items;
	
	public TuiDaoRangeAdapter(final Context context, final List items) {
		this.items = new ArrayList();
		// The list is held by reference, so changes to its items, such as a toggled selected flag,
		// appear after notifyDataSetChanged.
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final int getCount() {
		return this.items.size();
	}
	
	public final Object getItem(final int position) {
		return this.items.get(position);
	}
	
	public final long getItemId(final int position) {
		return position;
	}
	
	@Override
	public final View getView(final int position, View convertView, final ViewGroup viewGroup) {
		TuiDaoRangeViewHolder holder = null;
		if (convertView == null) {
			holder = new TuiDaoRangeViewHolder(this);
			convertView = this.inflater.inflate(R.layout.item_tuidao_range, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.inner_title);
			holder.checkImage = (ImageView)convertView.findViewById(R.id.selectImg);
			// Storing the holder as the tag lets the else branch skip findViewById on recycled
			// rows.
			convertView.setTag(holder);
		}
		else {
			holder = (TuiDaoRangeViewHolder)convertView.getTag();
		}
		final TuiDaoRangeItem item = (TuiDaoRangeItem) this.items.get(position);
		// selected is a boxed Boolean, so unboxing it here needs it to be non-null.
		if (item.selected) {
			holder.checkImage.setImageResource(R.drawable.xuanzhonghou);
		}
		else {
			holder.checkImage.setImageResource(R.drawable.xuanzhongqian);
		}
		holder.titleView.setText(item.name);
		return convertView;
	}
}
