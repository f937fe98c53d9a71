/*
 * Shows saved items as rows with a shortened title, a relative date, and an icon that is either a
 * delete mark or an arrow. Each item is a Map with string title and collection_date entries. The
 * icon's tag holds the row position, and its clicks go to the hosting activity.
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
import com.melvelin.medicalapp.ActiveAndCollectionActivity;
import com.melvelin.medicalapp.CollectionPageActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CollectionListAdapter extends BaseAdapter {

    Context context;

    List items;

    boolean showDelete;
    String type = "";

    LayoutInflater inflater;

    public CollectionListAdapter(Context context,
                                 List list, boolean isDeleteShow, String type) {
        this.context = context;
        items = list;
        showDelete = isDeleteShow;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    public final Object getItem(int i) {
        if (items != null)
            return items.get(i);
        else
            return null;
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        CollectionItemHolder holder;
        if (convertView == null) {
            holder = new CollectionItemHolder(this);
            convertView = inflater.inflate(R.layout.list_active, null);
            holder.iconView = (TextView) convertView.findViewById(R.id.tv_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.apply_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.apply_date);
            // The context must be the activity that matches type: "3" needs an
            // ActiveAndCollectionActivity and any other value a CollectionPageActivity, or the
            // cast throws. The listener is set only when the row is inflated, which holds because
            // type does not change inside this class after construction.
            if (type.equals("3")) {
                holder.iconView.setOnClickListener((ActiveAndCollectionActivity) context);
            } else {
                holder.iconView.setOnClickListener((CollectionPageActivity) context);

            }
            convertView.setTag(holder);
        } else {
            holder = (CollectionItemHolder) convertView.getTag();
        }

        // text
        String[] a = ((String) ((Map) items.get(position)).get("title"))
                .toString().split("-");
        // Only the part after the last dash is shown, cut to 15 characters plus "...". For
        // example, "Herbs-Notes-abcdefghijklmnopq" shows "abcdefghijklmno...".
        String ss = a[a.length - 1];
        if (ss.length() > 15) {
            ss = ss.substring(0, 15) + "...";
        }
        holder.nameView.setText(ss);
        // date
        String str = ((String) ((Map) items.get(position))
                .get("collection_date")).toString();

        SimpleDateFormat sdf =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);

        Date date = null;
        // A date not in yyyy-MM-dd HH:mm:ss form leaves date null, so dateView is not updated for
        // this row.
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        if (date != null) {
            // Items from today show a morning or afternoon marker (上午 or 下午) followed by hh:mm,
            // with any AM or PM text swapped for those markers. Items from other days show month
            // and day in MM月dd日 form.
            if (DateUtils.isToday(date.getTime())) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("a hh:mm", Locale.CHINESE);
                String date1 = sdf1.format(date);
                date1 = date1.replace("AM", "上午");
                date1 = date1.replace("PM", "下午");
                holder.dateView.setText(date1);
            } else {
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日", Locale.CHINESE);
                String date1 = sdf1.format(date);
                holder.dateView.setText(date1);
            }
        }

        if (showDelete) {
            holder.iconView.setBackgroundResource(R.drawable.delete);
        } else {
            holder.iconView.setBackgroundResource(R.drawable.a_jiantou);
        }
        // The position in the tag is refreshed on every bind, so a reused icon carries its current
        // row.
        holder.iconView.setTag(position);
        return convertView;
    }
}
