/*
 * Lists ResultInfo entries by the last dash-separated part of their code. When locking is enabled,
 * rows past a computed cut-off get a lock icon instead of an arrow. The cut-off is fixed by the
 * first "cat" row that gets bound, and the holder's locked flag records the choice for each row.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.ResultInfo;

import java.util.List;

public final class DirectoryAdapter extends BaseAdapter {

    boolean expanded;
    int catIndex;
    Context context;
    List items;
    boolean lockEnabled;

    LayoutInflater inflater;

    public DirectoryAdapter(Context context,
                            List list, boolean lockEnabled) {
        expanded = false;
        this.context = context;
        items = list;
        this.lockEnabled = lockEnabled;
        inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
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

    public final View getView(int position, View convertView, ViewGroup parent) {
        KnowledgeListHolder holder;
        if (convertView == null) {
            holder = new KnowledgeListHolder(this);
            convertView = inflater.inflate(R.layout.knowledgeitem, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.lefttxtView);
            holder.iconView = (TextView) convertView.findViewById(R.id.tv_image);
            convertView.setTag(holder);
        } else {
            holder = (KnowledgeListHolder) convertView.getTag();
        }

        String cur = ((ResultInfo) items.get(position)).getCode();
        String name[] = cur.split("-");
        holder.nameView.setText(name[name.length - 1]);

        // --------------------------control expand----------------------------

        if (((ResultInfo) items.get(position)).getData().equals("cat")
                && !expanded) {
            // Once set, expanded stops catIndex from being recomputed. The cut-off therefore comes
            // from whichever "cat" row is bound first, not necessarily the one at the lowest
            // position.
            expanded = true;
            // The cut-off keeps 30% of the rows after the cat row, truncated. With 11 items and
            // cat at position 0, catIndex is 0 + (int)(10 * 0.3) = 3, so positions 4 to 10 show
            // locked.
            catIndex = (position + (int) ((items.size() - position - 1) * 0.3));
        }

        if (lockEnabled && expanded && position > catIndex) {
            holder.iconView.setBackgroundResource(R.drawable.locked);
            holder.locked = true;
        } else {
            holder.iconView.setBackgroundResource(R.drawable.a_jiantou);
            holder.locked = false;
        }

        return convertView;
    }
}
