/*
 * Shows menu records as list_active rows, with the tail of menuname and a short form of menudate,
 * in the same layout and format as the consultation list. Row views are reused through a
 * MenuItemHolder kept in the tag. The icon shows a delete or arrow background depending on
 * deleteMode and carries its row position as a tag. Its clicks go to the context, which must be an
 * ActiveActivity.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.medicalapp.ActiveActivity;
import com.melvelin.gccss_33.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MenuListAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context context;

    /**
     * 布局加载器
     */
    private LayoutInflater inflater;

    /**
     * 内容集合
     */
    private List items;

    /**
     * 是否在删除模式
     */
    boolean deleteMode;

    /**
     * 构造函数
     *
     * @param context    上下文
     * @param items      咨询集合
     * @param deleteMode 删除模式
     */
    public MenuListAdapter(Context context, List items, boolean deleteMode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.deleteMode = deleteMode;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MenuItemHolder holder;
        if (view == null) {
            holder = new MenuItemHolder(this);

            view = inflater.inflate(R.layout.list_active, null);
            holder.icon = (TextView) view.findViewById(R.id.tv_image);

            holder.nameView = (TextView) view.findViewById(R.id.apply_name);
            holder.dateView = (TextView) view.findViewById(R.id.apply_date);
            // The listener is set only once per new view; a recycled view keeps the one it was
            // given.
            holder.icon.setOnClickListener((ActiveActivity) context);
            view.setTag(holder);
        } else {
            holder = (MenuItemHolder) view.getTag();
        }

        // Only the text after the last hyphen is shown, so "Diet-Low salt" gives "Low salt".
        // Anything longer than 15 characters is cut to 15 and followed by "...".
        String[] title = ((String) ((Map) items.get(i)).get("menuname")).toString().split("-");
        String name = title[title.length - 1];
        if (name.length() > 15) {
            name = name.substring(0, 15) + "...";
        }

        holder.nameView.setText(name);
        
        String datestr = ((String) ((Map) items.get(i)).get("menudate")).toString();
		// A parse failure is only logged, and the date view keeps its earlier text.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
		Date date = null;
		try {
			date = sdf.parse(datestr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date != null) {
			// Today's dates show a 12-hour time with a Chinese morning or afternoon marker. Other
			// days show month and day, such as "11月02日".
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
        // The position tag tells the icon's click handler which row the icon belongs to.
        holder.icon.setTag(i);

        return view;
    }

}
