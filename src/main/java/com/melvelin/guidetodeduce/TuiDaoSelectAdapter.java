/*
 * List adapter that shows the chosen DeduceItem entries as labels. Tapping a label broadcasts a
 * removal request for that item. A null list given to the constructor is replaced by an empty one,
 * so the adapter always has a list to count and bind. Its click listeners read the adapter's
 * context and removeAction to send the broadcast.
 */
package com.melvelin.guidetodeduce;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

import java.util.ArrayList;
import java.util.List;

final class TuiDaoSelectAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    Context context;
    private List items;
    /**
     * Action string set on the removal broadcast. A receiver must register for this same action to
     * learn of taps.
     */
    String removeAction = "com.example.action.tuidaoremovezztz";
    final TuiDaoFirFragment fragment;

    public TuiDaoSelectAdapter(final TuiDaoFirFragment fragment, final Context context, final List items) {
        super();
        this.fragment = fragment;
        this.context = context;
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount() {
        return (this.items == null && this.items.size() <= 0) ? 0 : this.items.size();
    }

    public final Object getItem(final int position) {
        // Returns the position itself, not the item at that position.
        return position;
    }

    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup viewGroup) {
        TuiDaoSelectViewHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_tuidao_zztz_select, null);
            (holder = new TuiDaoSelectViewHolder(this)).label = (TextView) convertView.findViewById(R.id.tv_selected);
            convertView.setTag(holder);
        }
        else {
            holder = (TuiDaoSelectViewHolder)convertView.getTag();
        }
        final DeduceItem item = (DeduceItem) this.items.get(position);
        holder.label.setText(item.name);
        // A new listener is set on every bind, so a recycled label removes the item it now shows,
        // not the one it showed before.
        holder.label.setOnClickListener(new TuiDaoSelectClickListener(this, item));
        return convertView;
    }
}
