package com.melvelin.adapter;

import android.widget.TextView;

/**
 * Row view holder; adapter is final, so it is set once in the constructor.
 */
public final class MenuItemHolder {

    public TextView titleView;
    public TextView priceView;
    public TextView stateView;

    final MenuListAdapter adapter;

    public MenuItemHolder(MenuListAdapter adapter) {
        this.adapter = adapter;
    }

}
