/*
 * Writes one browsing-history row for the KnowledgeDetailActivity's current page to history_table
 * off the main thread. It reads the page name, database, helper and app fields straight from that
 * activity. doInBackground returns "true" or "false" for the insert, or null if anything throws,
 * and onPostExecute only inspects that result.
 */
package com.melvelin.medicinebook;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;

//保存浏览记录
class SaveHistoryTask extends AsyncTask<HashMap, Void, String> {
    final KnowledgeDetailActivity activity;

    SaveHistoryTask(KnowledgeDetailActivity activity) {
        this.activity = activity;
    }

    protected String doInBackground(HashMap... params) {
        String result;
        try {
            String saved;
            Long rowId;
            SQLiteDatabase db = activity.database;

            // The query result only decides which branch runs. With a cursor, deleteHistoryItem
            // removes the old entry for this page and appId, and the row stores getUserId. With a
            // null cursor, nothing is deleted and getHostName goes into historyuserid.
            Cursor cursor = db.query("history_table", null, "historyname=?", new String[]{activity.pageName}, null, null, null);
            if (cursor != null) {
                activity.dbHelper.deleteHistoryItem(activity.pageName,activity.app.appId);
                // 保存到手机本地
                ContentValues values = new ContentValues();
                values.put("historyuserid", activity.app.getUserId());
                values.put("historyname", activity.pageName);
                values.put("historycontent", activity.pageName);
                values.put("historystrdatatime", activity.dateUtil.now());
                values.put("appid", activity.app.appId);
                // An insert returning -1 maps to the string "false"; any other row id gives
                // "true".
                rowId = activity.database.insert("history_table", "historyname", values);
                if (rowId != -1) {
                    saved = "true";
                } else {
                    saved = "false";
                }
            } else {
                // 保存到手机本地
                ContentValues values = new ContentValues();
                values.put(
                        "historyuserid",
                        activity.app.getHostName());
                values.put("historyname", activity.pageName);
                values.put("historycontent", activity.pageName);
                values.put("historystrdatatime", activity.dateUtil.now());
                values.put("appid", activity.app.appId);
                rowId = activity.database.insert("history_table","historyname", values);
                if (rowId != -1) {
                    saved = "true";
                } else {
                    saved = "false";
                }
            }
            cursor.close();
            result = saved;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    protected void onPostExecute(String result) {
        if (result != null) {
            if (result.equals("true")) {
            }
        }
    }
}
