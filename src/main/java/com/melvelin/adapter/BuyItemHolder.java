package com.melvelin.adapter;

import android.widget.TextView;

/**
 * Row views for ApplyListAdapter2; dateView carries the purchase label.
 */
public final class BuyItemHolder {

    public TextView iconView;
    public TextView nameView;
    public TextView dateView;

    final ApplyListAdapter2 adapter;

    public BuyItemHolder(ApplyListAdapter2 adapter) {
        this.adapter = adapter;
    }

}
