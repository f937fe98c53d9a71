/*
 * List adapter for search-history rows, each a NamedValue whose name is shown as the title and
 * whose value is a timestamp. getView reuses row views through a HistoryViewHolder stored as the
 * view tag. It formats the timestamp as a time of day for entries from today and as a month and
 * day otherwise.
 */
package com.melvelin.knowledgemining;

import android.annotation.SuppressLint;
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

public final class SearchCacheAdapter extends BaseAdapter {
	private List items = null;
	
	private LayoutInflater inflater;

	public SearchCacheAdapter(Context context, List items) {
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
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder;
		// A null convertView means no row can be recycled, so one is inflated and its two text
		// views are looked up once and cached in the tag.
		if (convertView == null) {
			holder = new HistoryViewHolder(this);
			convertView = inflater.inflate(R.layout.item_search_cache, null);
			holder.title = (TextView) convertView.findViewById(R.id.tv_percent);
			holder.content = (TextView) convertView.findViewById(R.id.textView2);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		// Every item must be a NamedValue whose value follows yyyy-MM-dd HH:mm:ss; when parsing
		// fails, date stays null and the time view is not set for this row.
		NamedValue item = (NamedValue) items.get(position);
		String time = item.value;
		holder.title.setText(item.name);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
		Date date = null;
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date != null) {
			// isToday compares against the device's current date, so the same entry switches from
			// a time to a date display after midnight.
			if (DateUtils.isToday(date.getTime())) {
				sdf = new SimpleDateFormat("a hh:mm", Locale.CHINESE);
				// For 14:05 today, hh gives 02:05 with the day-half marker in front; any AM or PM
				// text in that marker is replaced by the Chinese words.
				holder.content.setText(sdf.format(date).replace("AM", "上午").replace("PM", "下午"));
			} else {
				// Entries not from today show only month and day, for example 03月07日, with no
				// year.
				sdf = new SimpleDateFormat("MM月dd日", Locale.CHINESE);
				holder.content.setText(sdf.format(date));
			}
		}
		return convertView;
	}
	

}
