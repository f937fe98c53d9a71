/*
 * Shows a list of SessionInfo entries as message rows with a title, a compact timestamp and a
 * read/unread dot. getView reuses rows through InformationViewHolder, sets the token as the title,
 * and parses the name as a timestamp. Today's entries show a Chinese morning/afternoon time, and
 * older ones show month and day. The enabled flag picks the dot background. A shared-preferences
 * handle is opened in the constructor.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.SessionInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class InformationListAdapter extends BaseAdapter {

	private Context context;
	private List items;
	/**
	 * Instance field, so it holds only the holder of the most recently bound row.
	 */
	InformationViewHolder holder;
	SharedPreferences prefs;

	public InformationListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		prefs=context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
	}

	/**
	 * Null or empty list gives 0 rows.
	 */
	public int getCount() {
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new InformationViewHolder(
					InformationListAdapter.this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.information, null);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.apply_name);
			holder.redDot=(TextView) convertView
					.findViewById(R.id.tv_red);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.apply_date);
			convertView.setTag(holder);

		} else {
			holder = (InformationViewHolder) convertView.getTag();
		}

		// The row title comes from the token, and the timestamp below comes from the name.
		holder.nameView.setText(((SessionInfo)items.get(position)).getToken());
		String str =((SessionInfo)items.get(position)).getName();
		// A new formatter per row; the name must match "yyyy/MM/dd HH:mm:ss" exactly or parsing
		// fails.
		SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);
		Date date = null;
		try {
			// On ParseException date stays null, and the dateView keeps the text from its previous
			// use.
			date = simpleDateFormat.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(date!=null){
			// DateUtils.isToday compares against the device's current local day.
			if (DateUtils.isToday(date.getTime())) {

				SimpleDateFormat sdf = new SimpleDateFormat("a hh:mm",
						Locale.CHINESE);

				// Gives e.g. "下午 03:05"; the replace calls turn an English "AM"/"PM" marker into
				// the Chinese one if the formatter emits it.
				holder.dateView.setText(sdf.format(date).replace("AM", "上午").replace("PM", "下午"));
			} else {
				SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日",
						Locale.CHINESE);
				holder.dateView.setText(sdf2.format(date));
			}
		}
		// Enabled entries get the empty background, which hides the dot; others get the notify
		// drawable. Both branches set it so recycled rows are reset.
		if(((SessionInfo)items.get(position)).isEnabled()){
			holder.redDot.setBackgroundResource(R.drawable.ic_bg_empty);
		}
		else{
			holder.redDot.setBackgroundResource(R.drawable.notify);
		}



		return convertView;
	}
}
