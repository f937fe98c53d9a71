/*
 * Shows each map record as an information row with its name and its app_hisdate date, and always
 * hides the red marker. No holder is used here: the three views are looked up again on every
 * getView call and stored in adapter fields, which the next call overwrites.
 */
package com.melvelin.adapter;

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

/**
 * 信息列表适配器
 */
public final class ApplyListAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 内容集合
     */
    private List items;
    /**
     * 申请者姓名
     */
    TextView nameView;

    TextView redView;
    
    /**
     * 日期
     */
    TextView dateView;

    /**
     * 申请者构造函数
     *
     * @param context 上下文
     * @param items   申请
     */
    public ApplyListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.information, null);
        }

        nameView = (TextView) view.findViewById(R.id.apply_name);
        redView = (TextView) view.findViewById(R.id.tv_red);
        dateView = (TextView) view.findViewById(R.id.apply_date);

        // The name value is cast to CharSequence, so it must be text or null.
        nameView.setText((CharSequence) ((Map) items.get(i)).get("name"));
        redView.setVisibility(View.GONE);
        
        // A missing date or one that fails to parse leaves date null and the date text empty.
        String datestr = (String) ((Map) items.get(i)).get("app_hisdate");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
		Date date = null;
		// Clearing the text first keeps a recycled row from showing the previous row's date when
		// this record has none.
		dateView.setText("");
		try {
			date = datestr == null ? null : sdf.parse(datestr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date != null) {
			// Dates from today show as a 12-hour time with a Chinese morning or afternoon marker,
			// so 15:20 gives "下午 03:20". Other days show as month and day, such as "03月07日".
			if (DateUtils.isToday(date.getTime())) {
				SimpleDateFormat sdf2 = new SimpleDateFormat("a hh:mm", Locale.CHINESE);
				dateView.setText(sdf2.format(date).replace("AM", "上午").replace("PM", "下午"));
			} else {
				SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日", Locale.CHINESE);
				dateView.setText(sdf2.format(date));
			}
		}

        return view;
    }
}
