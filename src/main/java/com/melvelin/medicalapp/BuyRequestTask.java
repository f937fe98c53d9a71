/*
 * Sends a purchase request to the SOAP service's "InsertMenuRelativeUser" operation off the UI
 * thread, then updates the detail screen with the reply.
 */
package com.melvelin.medicalapp;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvelin.gclass.SoapClient;

import java.util.HashMap;

final class BuyRequestTask extends AsyncTask {
	
	final ApplyListDetailActivity activity;
	final HashMap params;

	BuyRequestTask(ApplyListDetailActivity activity2, HashMap parametersMap) {
		activity = activity2;
		params = parametersMap;
	}

	protected final Object doInBackground(Object[] arg0) {
		return SoapClient.callServiceForString("InsertMenuRelativeUser", params, activity,activity.app.getSoapServiceUrl());
	}

	protected final void onPostExecute(Object p1) {
		String result = (String)p1;
		super.onPostExecute(result);
        if(result!=null) {
        	// Only a reply of "true", in any letter case, counts as success: the buy button is
        	// disabled and relabeled, and the item is marked applied. Any other text shows the
        	// failure toast, and a null reply shows nothing.
        	if(result.equalsIgnoreCase("true")) {
        		Toast.makeText(activity, "购买成功！！！", 0).show();
        		activity.buyButton.setEnabled(false);
        		activity.buyButton.setText("已购买");
        		ApplyListDetailActivity.markApplied(activity);
        	}else{
        		Toast.makeText(activity, "购买失败！！！", 0).show();
        	}
        }
	}

}
