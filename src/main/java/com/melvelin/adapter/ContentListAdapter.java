/*
 * Renders one of three row styles into the same listitem layout, chosen by a mode string fixed at
 * construction. "icd" and the default mode read ItemInfo objects from items, showing the name plus
 * a shortened last segment of the id. "medtool" reads ListEntry objects from a separate medTools
 * list and shows only the id. The two lists are never both set, so mode decides which one every
 * count, item and view call uses.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.ItemInfo;
import com.melvelin.gclass.ListEntry;

import java.util.List;

public final class ContentListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Empty by default so the equals checks below never see null when the two-argument constructor
	 * is used.
	 */
	private String mode="";
	private List items;
	private List medTools;

	public ContentListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	/**
	 * Mode is compared against "icd" and "medtool"; any other value falls to the default row
	 * style.
	 */
	public ContentListAdapter(Context context, List items,String mode) {
		this.context = context;
		this.items = items;
		this.mode=mode;
	}
	/**
	 * Only this constructor sets medTools, and "medtool" mode reads nothing else, so that mode
	 * needs this constructor.
	 */
	public ContentListAdapter(Context context,String mode,List medTools) {
		this.context = context;
		this.medTools = medTools;
		this.mode=mode;
	}
	
	/**
	 * "medtool" counts medTools and assumes it is non-null; other modes count items, with null
	 * giving 0.
	 */
	public int getCount() {
		if(this.mode.equals("medtool"))
			return this.medTools.size();
		else
		    return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		if(this.mode.equals("medtool"))
			return this.medTools.get(position);
		else
		    return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem, null);
		}

		TextView name = (TextView) convertView.findViewById(R.id.textName);
		TextView bookName = (TextView) convertView
				.findViewById(R.id.textBookName);
		TextView iconView=(TextView) convertView
		.findViewById(R.id.tv_image);
		
		if (mode.equals("icd")) {
			iconView.setVisibility(View.GONE);
			// The id is split on "-" and the last piece kept; e.g. "A-B-1234567890123456" gives a
			// 16-character piece, cut to "123456789012345...". An id without "-" is used whole.
			String second_items[] = ((ItemInfo) items.get(position)).getId()
					.split("-");
			String shortName = second_items[second_items.length - 1];
			if (shortName.length() > 15)
				shortName = shortName.substring(0, 15) + "...";
			name.setText(((ItemInfo) items.get(position)).getName());
			bookName.setText(shortName);
		}
		else if (mode.equals("medtool")) {
			// Only the id text is shown in this mode; the name view is hidden.
			name.setVisibility(View.GONE);
			bookName.setText(((ListEntry) medTools.get(position)).getId());
		}
		else {
			String second_items[] = ((ItemInfo) items.get(position)).getId()
					.split("-");
			String shortName = second_items[second_items.length - 1];
			if (shortName.length() > 15)
				shortName = shortName.substring(0, 15) + "...";
			name.setText(((ItemInfo) items.get(position)).getName());
			bookName.setText(shortName);

		}
		return convertView;
	}

}
