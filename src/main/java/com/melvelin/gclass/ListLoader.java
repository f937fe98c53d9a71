/*
 * Loads a list of strings from a remote SOAP method: fetchList calls SoapClient and parses a JSON
 * array reply, and loadListAsync runs that through ListLoadTask off the UI thread. Every async
 * result goes to the one static listener, so a listener set after a load finishes misses that
 * load.
 */
package com.melvelin.gclass;

import android.content.Context;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public final class ListLoader {

    /**
     * Shared by all loads; written by setListener and read in ListLoadTask.onPostExecute.
     */
    static ListCallback listener;

    /**
     * 远程获取列表数据
     */
    public static List fetchList(HashMap map, String method, Context ctx, String url) {
        // Never null: stays empty on error replies, an "[]" reply or a reply that is not a JSON
        // array.
        List data = new ArrayList();
        String reply = SoapClient.invokeForString(method, map, ctx, url);
        // A null reply is checked first, so it counts as an error like "-1" and "-100".
        if (reply == null || reply.equalsIgnoreCase("-1") || reply.equalsIgnoreCase("-100")) {
            // 返回错误值
        } else {
            if (!reply.equals("[]")) {
                try {
                    JSONArray jsonArray = new JSONArray(reply);
                    // Each element is read as a string, e.g. ["a","b"] yields "a" and "b".
                    for (int i = 0; i < jsonArray.length(); i++) {
                        data.add(jsonArray.getString(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (reply.equals("-1")) {
                    Toast.makeText(ctx, "未知異常", Toast.LENGTH_SHORT).show();
                } else if (reply.equals("-100")) {
                    Toast.makeText(ctx, "請連接網絡", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return data;
    }

    /**
     * 获取列表项
     */
    public static void loadListAsync(Context ctx, String url, ListView listView, String method, HashMap map) {
        ListLoadTask listLoadTask = new ListLoadTask(method, ctx, url, listView);
        listLoadTask.execute(new HashMap[]{map});
    }

    /**
     * 为列表加载添加监听器
     */
    public static void setListener(ListCallback listener) {
        ListLoader.listener = listener;
    }
}
