/*
 * Holds the name view of one list_stair_item row so recycled rows skip the view lookup.
 */
package com.melvelin.adapter;

import android.widget.TextView;

/**
 * 阶梯项持有者
 */
public final class StairItemHolder {
    public TextView nameView;

    final StairListAdapter adapter;

    /**
     * 构造函数
     *
     * @param adapter 所属适配器
     */
    public StairItemHolder(StairListAdapter adapter) {
        this.adapter = adapter;
    }
}
