/*
 * Lists the U_MENU_NAME value of each map in a single-TextView row from list_deduce. That view is
 * cached in a DeduceMenuHolder tag so recycled rows skip the lookup. getCount treats a null list
 * as empty, while getItem reads the list directly.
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

public final class DeduceMenuListAdapter extends BaseAdapter {
    private Context context;
    private List items;
    private LayoutInflater inflater;

    public DeduceMenuListAdapter(Context context, List list) {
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
        DeduceMenuHolder holder;
        if (view == null) {
            holder = new DeduceMenuHolder(this);
            view = inflater.inflate(R.layout.list_deduce, null);
            holder.nameView = (TextView) view.findViewById(R.id.list_deduce_name);
            view.setTag(holder);
        } else {
            holder = (DeduceMenuHolder) view.getTag();
        }
        try {
            // A non-Map item or a non-CharSequence name throws here and is only logged. The reused
            // row then keeps its previous text.
            holder.nameView.setText((CharSequence) ((Map) items.get(i)).get("U_MENU_NAME"));
        } catch (Exception e) {
            Log.e("ss", e.getMessage());
        }


        return view;
    }

}
