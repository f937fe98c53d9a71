/*
 * List adapter for TuiDaoResultItem results. It shows each page name as a title and renders the
 * item's HTML content as styled text. Rows reuse their views through a holder stored as the row's
 * tag.
 */
package com.melvelin.guidetodeduce;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

import java.util.ArrayList;
import java.util.List;

public final class TuiDaoResultAdapter extends BaseAdapter
{
	private List items;
	private LayoutInflater inflater;
	
	public TuiDaoResultAdapter(final Context context, final List items) {
		this.items = new ArrayList();
		// The list is held by reference: the next-page task appends to this same list and then
		// calls notifyDataSetChanged so that new pages appear.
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
		TuiDaoResultViewHolder holder = null;
		if (convertView == null) {
			holder = new TuiDaoResultViewHolder(this);
			convertView = this.inflater.inflate(R.layout.item_tuidao_result, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.tv_pageName);
			holder.contentView = (TextView)convertView.findViewById(R.id.tv_Zztz);
			convertView.setTag(holder);
		}
		else {
			holder = (TuiDaoResultViewHolder)convertView.getTag();
		}
		final TuiDaoResultItem item = (TuiDaoResultItem) this.items.get(position);
		holder.titleView.setText(item.pageName);
		// Html.fromHtml turns the markup into styled text. The chapter field is not shown.
		holder.contentView.setText(Html.fromHtml(item.htmlContent));
		return convertView;
	}
}
