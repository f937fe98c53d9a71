/*
 * Shows symptom items as buttons, each labelled with its DeduceItem's name; a null list is
 * replaced by an empty one. The selected flags on the items are the shared state.
 * DeduceClickListener reads and changes them through the items field and broadcasts each change on
 * the action string held here.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.melvelin.gccss_33.R;
import com.melvelin.guidetodeduce.DeduceItem;

import java.util.ArrayList;
import java.util.List;

public final class DeduceListAdapter extends BaseAdapter {
    /**
     * 上下文引用
     */
    Context context;

    /**
     * 布局加载器
     */
    private LayoutInflater inflater;

    /**
     * 内容集合
     */
    List items;

    /**
     * Intent action used for the selection broadcasts sent by DeduceClickListener.
     */
    String action = "com.example.action.tuidaoremovezztz";

    /**
     * 构造函数
     *
     * @param context
     *            上下文
     * @param items
     *            内容集合
     */
    public DeduceListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        // Replacing null lets getCount and the click listener use items without null checks.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item, null);
            DeduceItemHolder holder = new DeduceItemHolder(this);
            holder.button = (Button) view.findViewById(R.id.name);
            view.setTag(holder);
        }
        DeduceItemHolder holder = (DeduceItemHolder) view.getTag();
        // Items must be DeduceItem instances. The same object is passed to the listener, so the
        // broadcast carries it.
        DeduceItem deduceItem = (DeduceItem) items.get(i);
        holder.button.setText(deduceItem.name);
        String bn = holder.button.getText().toString();
        holder.button.setOnClickListener(new DeduceClickListener(this, i, deduceItem));
        return view;
    }

}
