/*
 * Holds the button of one search row so the adapter can rebind recycled rows.
 */
package com.melvelin.adapter;

import android.widget.Button;

/**
 * 按钮项持有者
 */
public final class SearchItemHolder {
    public Button button;

    final ButtonListAdapter adapter;

    public SearchItemHolder(ButtonListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
