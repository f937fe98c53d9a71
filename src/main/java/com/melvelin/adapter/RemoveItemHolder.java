/*
 * Holds the button of one symptom name row so recycled rows can be relabelled without another view
 * lookup.
 */
package com.melvelin.adapter;

import android.widget.Button;

/**
 * 症状按钮项持有者
 */
public final class RemoveItemHolder {
    public Button button;

    final RecordListAdapter adapter;

    /**
     * 持有者构造函数
     *
     * @param adapter 所属适配器{@linkplain #adapter}
     */
    public RemoveItemHolder(RecordListAdapter adapter) {
        this.adapter = adapter;
    }

}
