/*
 * Caches the icon, name and date TextViews of one MenuListAdapter row.
 */
package com.melvelin.adapter;

import android.widget.TextView;

public final class MenuItemHolder {

    public TextView icon;
    public TextView nameView;
    public TextView dateView;

    final MenuListAdapter adapter;

    public MenuItemHolder(MenuListAdapter adapter) {
        this.adapter = adapter;
    }

}
