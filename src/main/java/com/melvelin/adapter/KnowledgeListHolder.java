/*
 * Caches a DirectoryAdapter row's name and icon views, plus whether that row was last bound as
 * locked.
 */
package com.melvelin.adapter;

import android.widget.TextView;

public final class KnowledgeListHolder {

    public TextView nameView;
    public TextView iconView;
    public boolean locked;
    final DirectoryAdapter adapter;

    public KnowledgeListHolder(DirectoryAdapter adapter) {
        this.adapter = adapter;
    }
}
