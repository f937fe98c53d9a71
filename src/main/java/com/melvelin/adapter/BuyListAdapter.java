/*
 * Binds a list of maps to purchase rows, each showing a name and a purchase label. Rows are
 * inflated once and their views cached in a BuyItemHolder tag, so recycled views skip the lookups.
 * getCount reports 0 for a null list.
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

public final class BuyListAdapter extends BaseAdapter {
    private Context context;
    private List items;
    private LayoutInflater inflater;

    public BuyListAdapter(Context context, List list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = list;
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
        BuyItemHolder holder;
        if (view == null) {
            holder = new BuyItemHolder(this);
            view = inflater.inflate(R.layout.list_add_apply, null);
            holder.iconView = (TextView) view.findViewById(R.id.add_apply_image);
            holder.nameView = (TextView) view.findViewById(R.id.add_apply_name);
            holder.dateView = (TextView) view.findViewById(R.id.add_apply_date);
            view.setTag(holder);
        } else {
            holder = (BuyItemHolder) view.getTag();
        }
        // A missing or non-String state, or an item that is not a Map, throws inside this block.
        // The catch only logs the item and position, so the row keeps whatever text the reused
        // view last showed.
        try {
            // name
            holder.nameView.setText((CharSequence) ((Map) items.get(i)).get("U_MENU_NAME"));

            // purchase state
            if (((String) ((Map) items.get(i)).get("U_MENU_ENABLE_STATE")).equals("1")) {
                // Only the exact string "1" counts as bought and shows 已购买 (purchased); "0", "2"
                // or any other value shows 购买 (buy).
                holder.dateView.setText("已购买");
            } else {
                holder.dateView.setText("购买");
            }
        } catch (Exception e) {
            Log.e("位置", items.get(i).toString());
            Log.e("位置", String.valueOf(i));
        }
        return view;
    }

}
