/*
 * Fetches a section's menu over SOAP off the main thread and shows it in DeptNavBookActivity's
 * list. The background step calls GetMenuInfo with the app id and type, then parses the returned
 * JSON array into ShareInfo entries appended to the activity's menuItems. onPostExecute builds a
 * MenuAdapter, dismisses the loading dialog and ends the refresh.
 */
package com.zy.specialdept;

import android.os.AsyncTask;

import com.melvelin.adapter.MenuAdapter;
import com.melvelin.gclass.ShareInfo;
import com.melvelin.gclass.SoapClient;
import com.melvelin.gclass.AppHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class MenuLoadTask extends AsyncTask {


    MenuLoadTask(DeptNavBookActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the activity's own menuItems list after appending to it. It returns null when there
     * is no reply, when the reply is exactly "[]", or when parsing fails.
     */
    private List loadMenuItems() {
        HashMap params = new HashMap();
        params.put("appID", activity.app.appId);
        params.put("type", activity.type);
        Object reply = SoapClient.callService("GetMenuInfo", params, activity, activity.app.getSoapServiceUrl());
        if(reply != null) {
            SoapObject soapobject = (SoapObject)reply;
            String json = soapobject.getProperty(0).toString();
            if(!json.equals("[]")) {
                try {
                    JSONArray jsonarray = new JSONArray(json);
                    for(int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        ShareInfo shareinfo = new ShareInfo();
                        shareinfo.setName(jsonobject.getString("MENU_ID"));
                        shareinfo.setTitle(jsonobject.getString("MENU_NAME"));
                        shareinfo.setUrl(jsonobject.getString("MENU_PRICE"));
                        shareinfo.setImageUrl(jsonobject.getString("MENU_MONEYFLAG"));
                        activity.menuItems.add(shareinfo);
                    }

                    return activity.menuItems;
                }
                catch(JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return loadMenuItems();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List list = (List)obj;
        super.onPostExecute(list);
        MenuAdapter menuadapter = new MenuAdapter(activity, list);
        activity.menuList.setRefreshAdapter(menuadapter);
        // A null or empty result still gets a MenuAdapter and then also AppHelper's fallback
        // binding, the same call loadMenu makes when offline.
        if(list == null || list.size() <= 0)
            AppHelper.bindAdapter(activity, activity.menuList);
        // Relies on loadMenu having created loadingDialog before it started this task.
        activity.loadingDialog.dismiss();
        activity.menuList.finishRefresh();
    }

    final DeptNavBookActivity activity;
}
