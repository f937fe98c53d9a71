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

    /**
     * Writes one history row for the current page, replacing any older row for the same page and
     * server, and returns "true", "false", or null if anything throws.
     */
    protected String doInBackground(HashMap... params) {
        String strR;
        try {
            String str;
            Long re;
            SQLiteDatabase dbs = activity.database;

            Cursor localCursor = dbs.query("history_table", null, "historyname=?", new String[]{activity.pageName}, null, null, null);
            // Both branches insert; only this one removes the old entry first and stores the user
            // id, while the other stores the edit host name.
            if (localCursor != null) {
                activity.dbHelper.deleteHistoryItem(activity.pageName,activity.app.appId);
                // 保存到手机本地
                ContentValues cntvealue = new ContentValues();
                cntvealue.put("historyuserid", activity.app.getUserId());
                cntvealue.put("historyname", activity.pageName);
                cntvealue.put("historycontent", activity.pageName);
                cntvealue.put("historystrdatatime", activity.dateUtil.now());
                cntvealue.put("appid", activity.app.appId);
                re = activity.database.insert("history_table", "historyname", cntvealue);
                if (re != -1) {
                    str = "true";
                } else {
                    str = "false";
                }
            } else {
                // 保存到手机本地
                ContentValues cntvealue = new ContentValues();
                cntvealue.put(
                        "historyuserid",
                        activity.app.getHostName());
                cntvealue.put("historyname", activity.pageName);
                cntvealue.put("historycontent", activity.pageName);
                cntvealue.put("historystrdatatime", activity.dateUtil.now());
                cntvealue.put("appid", activity.app.appId);
                re = activity.database.insert("history_table","historyname", cntvealue);
                if (re != -1) {
                    str = "true";
                } else {
                    str = "false";
                }
            }
            // A null cursor reaches here and throws, so that path returns null even after a
            // successful insert.
            localCursor.close();
            strR = str;
        } catch (Exception e) {
            e.printStackTrace();
            strR = null;
        }
        return strR;
    }

    protected void onPostExecute(String result) {
        if (result != null) {
            if (result.equals("true")) {
            }
        }
    }
}
