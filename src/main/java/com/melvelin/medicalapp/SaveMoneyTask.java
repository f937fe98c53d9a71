/*
 * Background call to the SaveUserMoenyInfo SOAP method that records a payment, after which the
 * page broadcasts "change" and closes.
 */
package com.melvelin.medicalapp;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.HashMap;

import com.melvelin.gclass.SoapClient;

final class SaveMoneyTask extends AsyncTask<Object, Object, Object> {
    final PayPageActivity activity;

    SaveMoneyTask(PayPageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] strings) {
        // The argument array must itself be a String[], as in execute(new String[]{...}); separate
        // string arguments arrive as an Object[] and this cast throws. Expected order: user id,
        // device id, price, menu id.
        String[] arrStr = (String[]) strings;
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("userID", arrStr[0]);
        parameter.put("deviceID", arrStr[1]);
        parameter.put("moneyPrice", arrStr[2]);
        parameter.put("menuID", arrStr[3]);
        Object responseObj = SoapClient.call("SaveUserMoenyInfo", parameter,
                this.activity.getApplicationContext(), this.activity.accountHelper.getSoapServiceUrl());
        // Runs on the background thread even when the SOAP call returned null.
        this.activity.accountHelper.refreshPayMenu(false);
        return responseObj;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The SOAP result is not examined; the same steps run whether or not the call succeeded.
        super.onPostExecute(result);
        this.activity.progressDialog.dismiss();
        this.activity.sendBroadcast(new Intent("change"));
        this.activity.finish();
    }
}
