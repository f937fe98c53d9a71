/*
 * Fetches the user's pay menu ids in the background: the first string passed to execute goes as
 * userID to the GetPayMenu SOAP method, the reply's first property is parsed as a JSON array, and
 * each object's menu_id is collected. onPostExecute stores the list in app.payMenus on the UI
 * thread, replacing the old value even when the list is empty.
 */
package com.melvelin.gclass;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.serialization.SoapObject;

final class PayMenuTask extends AsyncTask {

    final MyApplication app;

    // 加载功能菜单
    PayMenuTask(MyApplication app) {
        this.app = app;
    }

    private List loadPayMenus(String... params) {
        String method = "GetPayMenu";
        HashMap map = new HashMap();
        map.put("userID", params[0]);
        List list = new ArrayList();
        SoapObject result = (SoapObject) SoapClient.invoke(method, map, app.getApplicationContext(), app.getSoapServiceUrl());
        if (result != null) {
            String menuList = result.getProperty(0).toString();
            if (!menuList.equals("[]")) {
                JSONArray payMenuArray;
                try {
                    payMenuArray = new JSONArray(menuList);
                    for (int i = 0; i < payMenuArray.length(); i++) {
                        // An element without menu_id throws and ends the loop, keeping the ids
                        // already added.
                        list.add(payMenuArray.getJSONObject(i).getString("menu_id"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        return loadPayMenus((String[]) args);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List list = (List) obj;
        super.onPostExecute(list);
        app.payMenus = list;
    }
}
