package com.melvelin.adapter;

import android.widget.TextView;

/**
 * Row views for BuyListAdapter; dateView carries the purchase label.
 */
public final class BuyItemHolder {

    public TextView iconView;
    public TextView nameView;
    public TextView dateView;

    final BuyListAdapter adapter;

    public BuyItemHolder(BuyListAdapter adapter) {
        this.adapter = adapter;
    }

}
