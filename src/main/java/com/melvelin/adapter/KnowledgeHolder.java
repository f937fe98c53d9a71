/*
 * Holds the text view of one knowledge row so a recycled row can be rebound without another view
 * lookup.
 */
package com.melvelin.adapter;

import android.widget.TextView;

/**
 * 知识条目项持有者
 */
public final class KnowledgeHolder {
    /**
     * 内容栏
     */
    public TextView textView;

    final KnowledgeAdapter adapter;

    /**
     * 持有者构造函数
     *
     * @param adapter 持有适配器
     */
    public KnowledgeHolder(KnowledgeAdapter adapter) {
        this.adapter = adapter;
    }
}
