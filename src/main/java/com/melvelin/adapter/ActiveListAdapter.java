/*
 * Binds a list of map records to list_active rows. Each row shows the tail of the record's title
 * and its active_date, either as a short time or as month and day. Row views are reused through an
 * ActiveItemHolder kept in the view tag. The icon shows a delete or arrow background depending on
 * deleteMode and carries the row position as its tag. Its clicks go to the hosting activity, which
 * must be an ActiveAndCollectionActivity when type is "3" and an ActivePageActivity otherwise.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.medicalapp.ActiveAndCollectionActivity;
import com.melvelin.medicalapp.ActivePageActivity;
import com.melvelin.gccss_33.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 咨询适配器
 */
public final class ActiveListAdapter extends BaseAdapter {

    /**
     * Chooses which activity class the context is cast to for icon clicks. The two-argument
     * constructor leaves it empty, so that path always takes the ActivePageActivity branch.
     */
    String type = "";
    /**
     * 上下文
     */
    Context context;

    /**
     * 内容集合
     */
    List items;

    /**
     * 是否在删除模式
     */
    boolean deleteMode;

    /**
     * 项加载器
     */
    LayoutInflater inflater;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param items   咨询集合
     */
    public ActiveListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        deleteMode = false;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param items 咨询集合
     * @param deleteMode 删除模式
     */
    public ActiveListAdapter(Context context, List items, boolean deleteMode, String type) {
        this.context = context;
        this.items = items;
        this.deleteMode = deleteMode;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items != null ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ActiveItemHolder holder;
        if(view == null) {
            holder = new ActiveItemHolder(this);
            view = inflater.inflate(R.layout.list_active, null);
            holder.icon = (TextView) view.findViewById(R.id.tv_image);
            holder.nameView = (TextView) view.findViewById(R.id.apply_name);
            holder.dateView = (TextView) view.findViewById(R.id.apply_date);
            // The listener is set only when a row view is first inflated, so a recycled view keeps
            // the listener it already has. If the context is not the expected activity, the cast
            // throws a ClassCastException at runtime.
            if (type.equals("3")) {
            	holder.icon.setOnClickListener((ActiveAndCollectionActivity)context);
            } else {
            	holder.icon.setOnClickListener((ActivePageActivity)context);
            }
            
            view.setTag(holder);
        } else {
            holder = (ActiveItemHolder) view.getTag();
        }

        // Only the part after the last hyphen is shown, so "A-B-Heart care" gives "Heart care". A
        // title with no hyphen is shown whole.
        String[] title = ((String) ((Map) items.get(i)).get("title")).toString().split("-");
        String name = title[title.length - 1];
        // Names longer than 15 characters are cut to 15 and followed by "...", so a 20-character
        // name shows as 18 characters.
        if (name.length() > 15) {
            name = name.substring(0, 15) + "...";
        }

        holder.nameView.setText(name);
        
        String datestr = ((String) ((Map) items.get(i)).get("active_date")).toString();
		// A date that fails to parse is only logged. The date view is then left unchanged and
		// keeps any text it had before.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
		Date date = null;
		try {
			date = sdf.parse(datestr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date != null) {
			// Dates from today show as a 12-hour time with a morning or afternoon marker, and any
			// English AM or PM is replaced by the Chinese word, so 15:20 shows as "下午 03:20".
			// Other days show month and day, such as "03月07日".
			if (DateUtils.isToday(date.getTime())) {
				SimpleDateFormat sdf2 = new SimpleDateFormat("a hh:mm", Locale.CHINESE);
				holder.dateView.setText(sdf2.format(date).replace("AM", "上午").replace("PM", "下午"));
			} else {
				SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日", Locale.CHINESE);
				holder.dateView.setText(sdf2.format(date));
			}
		}

        if (deleteMode) {
            holder.icon.setBackgroundResource(R.drawable.delete);
        } else {
            holder.icon.setBackgroundResource(R.drawable.a_jiantou);
        }
        // The position is stored on the icon so that a click handler receiving the icon can tell
        // which row it belongs to.
        holder.icon.setTag(i);

        return view;
    }
}
