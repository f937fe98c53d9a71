/*
 * Background check of the app's cloud data version. fetchVersionInfo asks the GetCloudDataByAppID
 * SOAP method for records. onPostExecute compares the server version with the one saved in
 * sqlVersionPrefs and offers a download dialog, handled by DownloadClickListener, when the
 * server's version is higher.
 */
package com.melvelin.medicalapp;

import android.app.AlertDialog;
import android.os.AsyncTask;

import java.util.HashMap;

import com.melvelin.gclass.SoapClient;
import com.melvelin.model.VersionInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class VersionCheckTask extends AsyncTask<Object, Object, Object> {
    final MainActivity activity;

    VersionCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null when there is no response, when the reply is an empty array "[]", or on any
     * parse error, which the empty catch swallows.
     */
    private VersionInfo fetchVersionInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appID", activity.app.appId);
        Object soapResponse = SoapClient.call("GetCloudDataByAppID", params, activity, activity.app.getSoapServiceUrl());
        if (soapResponse != null) {
            String response = ((SoapObject) soapResponse).getProperty(0).toString();
            if (!response.equals("[]")) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Each element overwrites activity.versionInfo, so the last record in the
                    // array wins; that activity field is written from this background thread.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        activity.versionInfo = new VersionInfo();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Reads the server field under the name "versoin" as it stands.
                        activity.versionInfo.setVersion(obj.getString("versoin"));
                        activity.versionInfo.setDataUrl(obj.getString("app_dataurl"));
                    }
                    return activity.versionInfo;
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchVersionInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        VersionInfo version = (VersionInfo) result;
        super.onPostExecute(version);
        if (version != null) {
            String localVersion = activity.sqlVersionPrefs.getString("version", "");
            // With no saved version the local number stays 0.0, so any positive server version
            // triggers the prompt.
            float localVersionNumber = 0.0F;
            if (!localVersion.equals("") && activity.sqlVersionPrefs.getString("version", "") != null)
                localVersionNumber = Float.parseFloat(activity.sqlVersionPrefs.getString("version", ""));
            // Versions are compared as floats: a saved "1.2" against a server "1.3" shows the
            // dialog, while "1.3" against "1.3" does not. A non-numeric version string makes
            // parseFloat throw.
            if (localVersionNumber < Float.parseFloat(version.getVersion())) {
                AlertDialog.Builder updateDialog = new AlertDialog.Builder(activity);
                updateDialog.setTitle("数据更新").setMessage("数据版本更新!!!");
                updateDialog.setPositiveButton("下载", new DownloadClickListener(this, version));
                // Cancel has no listener, so the dialog just closes and nothing is saved; the next
                // check prompts again.
                updateDialog.setNegativeButton("取消", null);
                updateDialog.create().show();
            }
        }
    }
}
