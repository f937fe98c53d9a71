/*
 * Lists ShareInfo entries by the last dash-separated part of their title, using knowledgeitem rows
 * whose views are cached in a KnowledgeNodeHolder tag. The icon view is looked up but left as the
 * layout sets it. getCount gives 0 and getItem gives null when the list is null.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.ShareInfo;

import java.util.List;

public final class MenuAdapter extends BaseAdapter {

    Context context;

    List items;

    LayoutInflater inflater;

    public MenuAdapter(Context context, List list) {

        this.context = context;
        items = list;
        inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        // An empty list and a null list both give 0.
        if (items != null && items.size() > 0)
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

    public final View getView(int i, View view, ViewGroup viewgroup) {
        KnowledgeNodeHolder holder;
        if (view == null) {
            holder = new KnowledgeNodeHolder(this);
            view = inflater.inflate(R.layout.knowledgeitem, null);
            holder.nameView = (TextView) view.findViewById(R.id.lefttxtView);
            holder.iconView = (TextView) view.findViewById(R.id.tv_image);
            view.setTag(holder);
        } else {
            holder = (KnowledgeNodeHolder) view.getTag();
        }

        // A title "A-B-C" shows "C", and one with no dash is shown whole; a null title throws.
        String cur = ((ShareInfo) items.get(i)).getTitle();
        String name[] = cur.split("-");
        holder.nameView.setText(name[name.length - 1]);

        return view;
    }

}
