package com.melvelin.adapter;

import android.widget.TextView;

/**
 * Holds the name view of a row built by MenuNameListAdapter.
 */
public final class MenuListHolder {

    public TextView nameView;

    final MenuNameListAdapter adapter;

    public MenuListHolder(MenuNameListAdapter adapter) {
        this.adapter = adapter;
    }
}
