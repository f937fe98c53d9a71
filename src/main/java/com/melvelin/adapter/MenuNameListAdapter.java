/*
 * Lists the U_MENU_NAME value of each map in listview_item rows, with an arrow that is shown or
 * hidden for the whole adapter. The name view is cached in a MenuListHolder tag. getCount treats a
 * null list as empty.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

import java.util.List;
import java.util.Map;

public final class MenuNameListAdapter extends BaseAdapter {
    private Context context;
    private List items;
    private LayoutInflater inflater;
    private boolean showArrow = true;

    public MenuNameListAdapter(Context context, List list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = list;
    }

    /**
     * Only the presence of the byte argument matters: its value is ignored, and this constructor
     * always hides the arrow.
     */
    public MenuNameListAdapter(Context context, List list, byte noArrow) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = list;
        showArrow = false;
    }

    public final int getCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    public final Object getItem(int i) {
        return items.get(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        MenuListHolder holder;
        if (view == null) {
            holder = new MenuListHolder(this);
            view = inflater.inflate(R.layout.listview_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_listitem_name);
            // The arrow is hidden only at inflation. This is enough because showArrow is fixed per
            // adapter, and the rows recycled here were inflated by this same adapter.
            if (!showArrow) {
                TextView textview = (TextView) view.findViewById(R.id.Jiantou);
                textview.setVisibility(View.GONE);
            }
            view.setTag(holder);
        } else {
            holder = (MenuListHolder) view.getTag();
        }
        try {
            // A non-Map item or a non-CharSequence name throws here and is only logged, so the row
            // keeps its earlier text.
            holder.nameView.setText((CharSequence) ((Map) items.get(i)).get("U_MENU_NAME"));

        } catch (Exception e) {
            Log.e("ss", e.getMessage());
        }
        return view;
    }

}
