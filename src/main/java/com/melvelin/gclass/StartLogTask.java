/*
 * Sends the StartLogAdd SOAP call in the background with the first execute argument as appID; the
 * reply is returned, but onPostExecute only calls the superclass, so nothing uses it.
 */
package com.melvelin.gclass;

import android.os.AsyncTask;

import java.util.HashMap;

final class StartLogTask extends AsyncTask {

    final MyApplication app;

    StartLogTask(MyApplication app) {
        this.app = app;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        String[] strs = (String[]) objects;
        String method = "StartLogAdd";
        HashMap map = new HashMap();
        map.put("appID", strs[0]);
        return SoapClient.invoke(method, map, app.getApplicationContext(), app.getSoapServiceUrl());
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
    }
}
