package com.melvelin.adapter;

import android.widget.TextView;

/**
 * Holds the name view of a row built by MenuListAdapter2.
 */
public final class MenuListHolder {

    public TextView nameView;

    final MenuListAdapter2 adapter;

    public MenuListHolder(MenuListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
