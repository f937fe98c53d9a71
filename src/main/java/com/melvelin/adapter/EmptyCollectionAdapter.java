/*
 * Fills a ListView with one placeholder row reading 暂无数据，快去收藏吧！ (no data yet, go save some),
 * centred and in grey. getView builds a new TextView on each call instead of reusing convertView.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public final class EmptyCollectionAdapter extends BaseAdapter {
    private Context context;
    private ListView listView;

    public EmptyCollectionAdapter(Context context, ListView listview) {
        this.context = context;
        listView = listview;
    }

    public final int getCount() {
        return 1;
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        TextView emptyView = new TextView(context);
        emptyView.setText("暂无数据，快去收藏吧！");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Color.rgb(178, 178, 178));
        // The row takes the list's current height so that it fills the list; before the list has
        // been laid out, getHeight returns 0.
        emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listView.getHeight()));
        emptyView.setFocusable(true);
        return emptyView;
    }

}
