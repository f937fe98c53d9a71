/*
 * Submits user feedback to the SOAP "IdeaFeedback" operation on a background thread.
 */
package com.melvelin.medicalapp;

import android.os.AsyncTask;

import com.melvelin.gclass.SoapClient;

import java.util.HashMap;

final class FeedbackSubmitTask extends AsyncTask {
	
	final SuggestActivity activity;

	FeedbackSubmitTask(SuggestActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] p1) {
		// The arguments must be a String array of user id, contact and idea text, in that order,
		// since the order decides which parameter each one fills.
		String[] info = (String[])p1;
    	HashMap<String, String> parameters = new HashMap<String, String>();
    	parameters.put("userID", info[0]);
    	parameters.put("userContact", info[1]);
    	parameters.put("userIdea", info[2]);
    	return SoapClient.callService("IdeaFeedback", parameters, activity.getApplicationContext(), activity.app.getSoapServiceUrl());
	}

	/**
	 * The service's reply is not used.
	 */
	protected final void onPostExecute(Object p1) {
		super.onPostExecute(p1);
	}
}
