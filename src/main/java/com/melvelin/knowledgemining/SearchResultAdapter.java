/*
 * List adapter that shows each SearchResult's title and summary, parsed as HTML, reusing row views
 * through a SearchResultHolder kept in the view tag.
 */
package com.melvelin.knowledgemining;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

import java.util.List;

public final class SearchResultAdapter extends BaseAdapter {

	private List items = null;
	private LayoutInflater inflater = null;
	
	public SearchResultAdapter(final Context context, 
			List items){
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}
	
	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// Ids are positions, so they change whenever the list changes.
		return position;
	}

	public final View getView(int position, View v, ViewGroup parent) {
		SearchResultHolder holder = null;
		// New rows are inflated and their views cached in the tag; recycled rows read the holder
		// back and skip findViewById.
		if(v == null){
			holder = new SearchResultHolder(this);
			v = inflater.inflate(R.layout.item_search_result, null);
			holder.title = (TextView) v.findViewById(R.id.pageTitle);
			holder.content = (TextView) v.findViewById(R.id.tv_Content);
			v.setTag(holder);
		}
		else {
			holder = (SearchResultHolder) v.getTag();
		}
		final SearchResult item = (SearchResult) items.get(position);
		// Markup in the strings becomes styled text, e.g. a term wrapped in <b> shows bold.
		holder.title.setText(Html.fromHtml(item.title));
		holder.content.setText(Html.fromHtml(item.content));
		return v;
	}

}
