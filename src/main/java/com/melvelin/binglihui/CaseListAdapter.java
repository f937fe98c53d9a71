/*
 * Adapts a list of CaseItem entries to rows built from the knowledgeitem layout. Recycled rows are
 * reused through a CaseListViewHolder stored in each row's tag. The list passed in is kept by
 * reference, not copied.
 */
package com.melvelin.binglihui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

import java.util.ArrayList;
import java.util.List;

public final class CaseListAdapter extends BaseAdapter {

	List<CaseItem> items = new ArrayList<CaseItem>();
	LayoutInflater inflater;
	Context context;

	public CaseListAdapter(Context context, List<CaseItem> items) {
		super();
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Returning the position lets the item click listeners use the id as an index into their
		// lists.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CaseListViewHolder holder;
		if (convertView == null) {
			holder = new CaseListViewHolder(this);
			convertView = inflater.inflate(R.layout.knowledgeitem, null);
			holder.label = ((TextView) convertView
					.findViewById(R.id.lefttxtView));
			holder.badge = ((TextView) convertView
					.findViewById(R.id.tv_image));
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder in its tag, so findViewById runs only when
			// a row is first inflated.
			holder = (CaseListViewHolder) convertView.getTag();
		}
		CaseItem item = items.get(position);
		holder.label.setText(item.name);
		return convertView;
	}

}
