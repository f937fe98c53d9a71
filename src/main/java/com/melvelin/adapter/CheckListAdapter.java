/*
 * Shows a checkbox list labelled from each map record's Name. Each box's checked state comes from
 * the shared checkedIds list of Id values. CheckClickListener updates checkedIds on each click,
 * and getView restores every box from that list, so the selection survives row recycling.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.melvelin.gccss_33.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CheckListAdapter extends BaseAdapter {
    /**
     * Selected Id values in the order they were added; the field is public so the owning screen
     * can read the selection.
     */
    public List checkedIds = new ArrayList();
    List items;
    private LayoutInflater inflater;

    private Context context;

    public CheckListAdapter(Context context, List items) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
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
    public View getView(int i, View view, ViewGroup viewgroup) {
        CheckItemHolder holder;
        if (view == null) {
            holder = new CheckItemHolder(this);

            view = inflater.inflate(R.layout.list_check_item, null);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_list_check);
            view.setTag(holder);
        } else {
            holder = (CheckItemHolder) view.getTag();
        }

        // The listener is rebuilt on every bind so that it carries the position this view now
        // shows.
        holder.checkBox.setOnClickListener(
                new CheckClickListener(this, i));
        // Both branches set the state explicitly, because a recycled box would otherwise keep the
        // previous row's check.
        if (checkedIds.contains(((Map)items.get(i)).get("Id"))) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // If setting the label fails, the error is logged and the row is still returned.
        try {
            holder.checkBox.setText((CharSequence) ((Map) items.get(i)).get("Name"));

        } catch (Exception e) {
            Log.e("ss", e.getMessage());
        }

        return view;
    }

}
