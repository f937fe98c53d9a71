/*
 * Caches the icon, name and date TextViews of one CollectionListAdapter row, kept in the row
 * view's tag.
 */
package com.melvelin.adapter;

import android.widget.TextView;

public final class CollectionItemHolder {

    public TextView iconView;
    public TextView nameView;
    public TextView dateView;

    final CollectionListAdapter adapter;

    public CollectionItemHolder(CollectionListAdapter adapter) {
        this.adapter = adapter;
    }
}
