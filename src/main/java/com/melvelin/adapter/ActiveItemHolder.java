/*
 * Holds the three text views of one inflated consultation row so the adapter can reuse them when a
 * row view is recycled.
 */
package com.melvelin.adapter;

import android.widget.TextView;

/**
 * 咨询项持有者
 */
public final class ActiveItemHolder {
    /**
     * 删除标记
     */
    public TextView icon;
    /**
     * 咨询名称
     */
    public TextView nameView;
    /**
     * 日期
     */
    public TextView dateView;

    final ActiveListAdapter adapter;

    public ActiveItemHolder(ActiveListAdapter adapter) {
        this.adapter = adapter;
    }

}
