/*
 * List adapter that shows history entries in the information row layout. Each entry is a Map with
 * a "name" string and an "app_hisdate" string. The date is parsed as yyyy-MM-dd HH:mm:ss and shown
 * as a time of day when it falls today, and as month and day otherwise. The three TextView fields
 * hold only the views of the row bound most recently.
 */
package com.melvelin.guidetodeduce;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TuiDaoHistoryAdapter extends BaseAdapter
{
	TextView nameView;
	
	private Context context;
	TextView redView;
	TextView dateView;
	private List items;
	
	public TuiDaoHistoryAdapter(final Context context, final List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		int size;
		// A null list and an empty list both report zero rows, so the list view asks for no rows
		// before any items exist.
		if (this.items != null && this.items.size() > 0) {
			size = this.items.size();
		}
		else {
			size = 0;
		}
		return size;
	}
	
	public final Object getItem(final int position) {
		return this.items.get(position);
	}
	
	public final long getItemId(final int position) {
		return position;
	}
	
	@Override
	public final View getView(final int position, View convertView, final ViewGroup viewGroup) {
		if (convertView == null) {
			// Recycled rows are reused, but no holder is kept, so the three views are looked up
			// again on every call.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.information, null);
		}
		this.nameView = (TextView)convertView.findViewById(R.id.apply_name);
		this.redView = (TextView)convertView.findViewById(R.id.tv_red);
		this.dateView = (TextView)convertView.findViewById(R.id.apply_date);
		final String name = (String) ((Map) this.items.get(position)).get("name");
		// names longer than 11 characters are cut and end in an ellipsis
		final String shownName = (name.length() > 11) ? (name.substring(0, 11) + "……") : name;
		this.nameView.setText(shownName);
		this.redView.setVisibility(View.GONE);
		final String dateText = (String) ((Map) this.items.get(position)).get("app_hisdate");
		Date date = null;
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
		try {
			// A missing or unparsable date leaves date null, and the date view's text is then not
			// set for this row.
			date = dateText == null ? null : simpleDateFormat.parse(dateText);
		}
		catch (ParseException ex) {
			ex.printStackTrace();
		}
		if (date != null) {
			if (DateUtils.isToday(date.getTime())) {
				// Any am/pm marker the "a" pattern emits as AM or PM is replaced with Chinese
				// text.
				this.dateView.setText(new SimpleDateFormat("a hh:mm", Locale.CHINESE).format(date).replace("AM", "上午").replace("PM", "下午"));
			}else {
				this.dateView.setText(new SimpleDateFormat("MM月dd日", Locale.CHINESE).format(date));
			}
		}
		return convertView;
	}
}
