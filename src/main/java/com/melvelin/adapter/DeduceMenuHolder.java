package com.melvelin.adapter;

import android.widget.TextView;

/**
 * Holds the name view of a DeduceMenuListAdapter row.
 */
public final class DeduceMenuHolder {

    public TextView nameView;

    final DeduceMenuListAdapter adapter;

    /**
     * Built once per inflated row and kept as that row's tag.
     */
    public DeduceMenuHolder(DeduceMenuListAdapter adapter) {
        this.adapter = adapter;
    }

}
