/*
 * Sends a broadcast on SearchActivity's search action carrying the button's label as the name
 * extra, using the context of the owning ButtonListAdapter.
 */
package com.melvelin.adapter;

import android.content.Intent;
import android.view.View;

import com.melvelin.medicalapp.SearchActivity;

/**
 * 按钮点击监听器，广播按钮名称
 */
final class SearchClickListener implements View.OnClickListener {
    /**
     * 所属适配器
     */
    final ButtonListAdapter adapter;

    /**
     * 按钮名称
     */
    final String name;

    /**
     * 构造函数
     */
    SearchClickListener(ButtonListAdapter buttonListAdapter, String name) {
        adapter = buttonListAdapter;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction(SearchActivity.searchAction);
        intent.putExtra("name", name);
        // The label was fixed when this listener was built, so later text changes on the button do
        // not affect what is sent.
        adapter.context.sendBroadcast(intent);
    }
}
