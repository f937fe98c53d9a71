/*
 * Shows a list of symptom name strings as buttons, and pressing one broadcasts its name on this
 * adapter's action through a RecordClickListener. Row views are reused with a RemoveItemHolder
 * kept in the view tag. A null list is replaced by an empty one, so counting never needs a null
 * check.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.melvelin.gccss_33.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 症状按钮列表适配器
 *
 */
public final class RecordListAdapter extends BaseAdapter {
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
    private List items;

    /**
     * Intent action of every broadcast sent by this adapter's buttons.
     */
    String action = "com.example.action.reciremovezztz";

    /**
     * 构造函数
     *
     * @param context
     *            上下文
     * @param items
     *            内容集合
     */
    public RecordListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;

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
            RemoveItemHolder holder = new RemoveItemHolder(this);
            holder.button = (Button) view.findViewById(R.id.name);
            view.setTag(holder);
        }

        RemoveItemHolder holder = (RemoveItemHolder) view.getTag();
        // Items must be Strings; the same text labels the button and goes into the broadcast.
        String btnname = (String) items.get(i);
        holder.button.setText(btnname);

        // A fresh listener on every bind keeps a recycled button from sending the name of its
        // previous row.
        holder.button.setOnClickListener(new RecordClickListener(this, btnname));

        return view;
    }

}
