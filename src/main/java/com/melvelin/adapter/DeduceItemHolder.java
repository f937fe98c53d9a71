/*
 * Holds the button of one symptom row so the adapter can rebind text and listener on recycled
 * views.
 */
package com.melvelin.adapter;

import android.widget.Button;

/**
 * 症状项持有者
 */
public final class DeduceItemHolder {
    public Button button;

    final DeduceListAdapter adapter;

    /**
     * 症状项持有者构造函数
     *
     * @param adapter 所属适配器{@linkplain #adapter}
     */
    public DeduceItemHolder(DeduceListAdapter adapter) {
        this.adapter = adapter;
    }

}
