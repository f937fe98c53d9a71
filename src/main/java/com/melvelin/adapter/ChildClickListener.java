/*
 * Handles a tap on one child row of ExpandableBookAdapter. It records the child's menu in
 * activity_table through the adapter's open database, then starts KnowledgeClassifyActivity with
 * the menu's data. The adapter must have opened database first, which its getChildView does before
 * it creates this listener.
 */
package com.melvelin.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvelin.gclass.MenuInfo;
import com.melvelin.medicinebook.KnowledgeClassifyActivity;

final class ChildClickListener implements View.OnClickListener {

    final ExpandableBookAdapter adapter;
    final MenuInfo serveInfo;

    ChildClickListener(ExpandableBookAdapter adapter, MenuInfo menuInfo) {
        this.adapter = adapter;
        serveInfo = menuInfo;

    }

    public final void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serveinfo", serveInfo);
        intent.putExtras(bundle);
        String menuname = serveInfo.getTitle();
        // The row stores the id, the title as menuname, and the date value under menutype.
        ContentValues values = new ContentValues();
        values.put("menuid", serveInfo.getId());
        values.put("menuname", serveInfo.getTitle());
        values.put("menutype", serveInfo.getDate());
        adapter.cursor = adapter.database.query("activity_table", null, "menuname=?",
                new String[]{menuname}, null, null, null);
        // On a non-null cursor, rows with this menuname are deleted before the insert, leaving one
        // row per title; the cursor is then closed.
        if (adapter.cursor != null) {
            adapter.database.delete("activity_table", "menuname=?",
                    new String[]{menuname});
            adapter.database.insert("activity_table", "menuid", values);
            adapter.cursor.close();
        } else if (adapter.cursor == null) {
            adapter.database.insert("activity_table", "menuid", values);
        }
        // The extras repeat the title as knowledge, fix level at "1", and pass the image url value
        // under price, alongside the serialized MenuInfo in the bundle.
        intent.setClass(adapter.context, KnowledgeClassifyActivity.class);
        intent.putExtra("knowledge", menuname);
        intent.putExtra("level", "1");
        intent.putExtra("menuid", serveInfo.getId());
        intent.putExtra("price", serveInfo.getImageUrl());
        adapter.context.startActivity(intent);
    }

}
