/*
 * Turns a list of map records into a column of buttons, each labelled with the record's name. A
 * click broadcasts that label through a SearchClickListener, so the adapter itself only binds text
 * and listeners. Row views are reused through a SearchItemHolder kept in the view tag.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;

import java.util.List;
import java.util.Map;

public final class ButtonListAdapter extends BaseAdapter {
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
     * 数据库帮助类
     */
    private CdssDatabaseHelper helper;

    private String keyword;

    /**
     * 构造函数
     *
     * @param context
     *            上下文
     * @param items
     *            内容集合
     */
    public ButtonListAdapter(Context context, List items, String keyword) {
        this.context = context;
        this.items = items;
        this.keyword = keyword;
        inflater = LayoutInflater.from(this.context);
        helper = new CdssDatabaseHelper(context);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both yield zero rows.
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
    public View getView(final int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item, null);
            // The holder is created only together with a fresh view; recycled views already carry
            // one in their tag.
            SearchItemHolder holder = new SearchItemHolder(this);
            holder.button = (Button) view.findViewById(R.id.name);
            view.setTag(holder);
        }
        SearchItemHolder holder = (SearchItemHolder) view.getTag();
        holder.button.setText((CharSequence) ((Map) items.get(i)).get("name"));
        // The label is read back from the button, so the listener receives the displayed text as a
        // String.
        String bn = holder.button.getText().toString();
        // A new listener is set on every bind because a recycled button would otherwise broadcast
        // the name of the row it showed before.
        holder.button.setOnClickListener(new SearchClickListener(this, bn));
        return view;
    }

}
