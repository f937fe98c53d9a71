package com.melvelin.adapter;

import android.widget.TextView;

/**
 * Holds the name view of a DeduceListAdapter2 row.
 */
public final class DeduceItemHolder2 {

    public TextView nameView;

    final DeduceListAdapter2 adapter;

    public DeduceItemHolder2(DeduceListAdapter2 adapter2) {
        adapter = adapter2;
    }

}
