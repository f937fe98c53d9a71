/*
 * Caches the label view of one selected-item row, so the select adapter can rebind recycled rows.
 */
package com.melvelin.guidetodeduce;

import android.widget.TextView;

public final class TuiDaoSelectViewHolder
{
    final TuiDaoSelectAdapter adapter;
    public TextView label;
    
    public TuiDaoSelectViewHolder(final TuiDaoSelectAdapter adapter) {
        this.adapter = adapter;
    }
}
