/*
 * Holds the checkbox of one list_check_item row so recycled rows skip the view lookup.
 */
package com.melvelin.adapter;

import android.widget.CheckBox;

public final class CheckItemHolder {
    public CheckBox checkBox;
    final CheckListAdapter adapter;

    public CheckItemHolder(CheckListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
