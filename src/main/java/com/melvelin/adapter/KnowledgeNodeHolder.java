/*
 * Caches the name and icon views of one MenuAdapter row in its view tag.
 */
package com.melvelin.adapter;

import android.widget.TextView;

public final class KnowledgeNodeHolder {

    public TextView nameView;
    public TextView iconView;
    final MenuAdapter adapter;

    public KnowledgeNodeHolder(MenuAdapter adapter) {
        this.adapter = adapter;
    }
}
