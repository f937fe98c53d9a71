/*
 * Shows a list of text items, one list_stair_item row each, and reuses rows through a
 * StairItemHolder stored in the view tag.
 */
package com.melvelin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

import java.util.List;

public final class StairListAdapter extends BaseAdapter {
    /**
     * 上下文引用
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
     * 构造函数
     *
     * @param context 上下文
     * @param items   内容集合
     */
    public StairListAdapter(Context context,
                            List items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list never asks getView or getItem for a row.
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

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StairItemHolder holder;
        // The holder is made only for a freshly inflated row; recycled rows return theirs from the
        // tag.
        if (view == null) {
            holder = new StairItemHolder(this);
            view = inflater.inflate(R.layout.list_stair_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.stair_item_name);
            view.setTag(holder);
        } else {
            holder = (StairItemHolder) view.getTag();
        }
        // Items must be text, because each one is cast to CharSequence.
        holder.nameView.setText((CharSequence) items.get(i));

        return view;
    }
}
