/*
 * Background task that sends a praise or unpraise for one note to the SOAP service and mirrors it
 * in the adapter's local praise store. It returns nothing and does nothing when it completes.
 */
package com.melvelin.binglihui;

import android.os.AsyncTask;

import com.melvelin.gclass.SoapClient;

import java.util.HashMap;

final class PraiseTask extends AsyncTask {

	CommunityAdapter adapter;
	int actionType;
	String noteId;

	PraiseTask(CommunityAdapter _adapter, int _actionType, String _noteId) {
		super();
		this.adapter = _adapter;
		this.actionType = _actionType;
		this.noteId = _noteId;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		
		HashMap map = new HashMap();
		// Type 1 calls Agree and adds the note id to the store; type 2 calls DisAgree and removes
		// it; any other type does nothing.
		if (actionType == 1) {
			map.put("note_id", noteId);
			// The store is updated right after the call whatever the call returned.
			SoapClient.callService("Agree", map,
					adapter.context, adapter.app.getSoapServiceUrl());
			adapter.praiseStore.addNoteZan(noteId);
		} else if (actionType == 2) {
			map.put("note_id", noteId);
			SoapClient.callService("DisAgree", map,
					adapter.context, adapter.app.getSoapServiceUrl());
			adapter.praiseStore.deleteNoteZan(noteId);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object response) {
	}
}
