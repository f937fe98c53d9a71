/*
 * Holds the four TextViews and the app url of one FindListAdapter row, kept as the row view's tag
 * for reuse.
 */
package com.melvelin.adapter;

import android.widget.TextView;

public final class AppViewHolder {

    public TextView imageView;
    public TextView nameView;
    public TextView descView;
    public TextView downloadView;
    public String url;

    final FindListAdapter adapter;

    public AppViewHolder(FindListAdapter adapter) {
        this.adapter = adapter;
    }

}
