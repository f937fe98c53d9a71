/*
 * Each time its button is pressed, broadcasts the clicked symptom name on the adapter's action
 * with status true. Unlike the deduce listener, it keeps no selection state.
 */
package com.melvelin.adapter;

import android.content.Intent;
import android.view.View;

/**
 * 症状按钮点击监听器
 *
 */
final class RecordClickListener implements View.OnClickListener {

    /**
     * 点击事件源{@linkplain #adapter}
     */
    final RecordListAdapter adapter;

    /**
     * 按钮文字{@linkplain #value}
     */
    final String value;

    /**
     * 按钮点击处理器创建函数
     *
     * @param adapter 按钮构造器{@linkplain #adapter}
     * @param value   症状名称{@linkplain #value}
     */
    RecordClickListener(RecordListAdapter adapter, String value) {
        this.adapter = adapter;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction(adapter.action);
        // The extra names match those of the deduce broadcast, but here zztz carries a plain
        // String.
        intent.putExtra("zztz", this.value);
        intent.putExtra("status", true);
        adapter.context.sendBroadcast(intent);
    }
}
