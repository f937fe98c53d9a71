/*
 * Keeps the adapter's checkedIds in step with a checkbox. On each click it adds the row's Id value
 * when the box is now checked, and removes it when the box is unchecked.
 */
package com.melvelin.adapter;

import android.view.View;
import android.widget.CheckBox;

import java.util.Map;

final class CheckClickListener implements View.OnClickListener {
    final CheckListAdapter adapter;
    final int position;

    CheckClickListener(CheckListAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        boolean checked = ((CheckBox) view).isChecked();
        if(checked) {
            adapter.checkedIds.add(((Map)adapter.items.get(position)).get("Id"));
        } else {
            adapter.checkedIds.remove(((Map)adapter.items.get(position)).get("Id"));
        }
    }
}
