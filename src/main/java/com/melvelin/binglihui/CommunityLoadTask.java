/*
 * Loads the first page of community notes for CommunityActivity. loadNotes calls the GetNote SOAP
 * method and fetches the IDs of locally praised notes from the activity's database helper. It
 * appends one NoteItem per JSON element to the activity's notes list, flagging those whose NOTE_ID
 * is among the praised IDs. onPostExecute dismisses the progress dialog, binds either an empty
 * placeholder or a CommunityAdapter over notes, then notifies the activity that loading ended
 * before it checks the list height.
 */
package com.melvelin.binglihui;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

import com.melvelin.adapter.EmptyRefreshAdapter;
import com.melvelin.gclass.SoapClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class CommunityLoadTask extends AsyncTask {
	final CommunityActivity activity;

	CommunityLoadTask(CommunityActivity activity) {
		this.activity = activity;
	}

	private List loadNotes() {
		HashMap params = new HashMap();
		// Always page 1; the more-task continues from the activity's pageNo.
		params.put("pageIndex", Integer.valueOf(1));
		SoapObject response = (SoapObject) SoapClient.call("GetNote", params, this.activity.context, this.activity.app.getSoapServiceUrl());
		// Read once per load on the background thread, so the praised flag reflects the local
		// database at request time, independent of the server's AGREE count.
		List praisedNoteIds = this.activity.databaseHelper.getNoteZanIds();
		try {
			if (response != null) {
				String json = response.getProperty(0).toString();
				if (!json.equals("[]")) {
					JSONArray array = new JSONArray(json);
					for (int i = 0; ; i++) {
						if (i >= array.length())
							return this.activity.notes;
						JSONObject object = array.getJSONObject(i);
						NoteItem note = new NoteItem();
						note.noteId = object.getString("NOTE_ID");
						// Matching compares the NOTE_ID string with the stored IDs; notes not
						// found keep the NoteItem default for praised.
						if (praisedNoteIds.contains(object.getString("NOTE_ID")))
							note.praised = true;
						note.userId = object
								.getString("USER_ID");
						note.userImage = object
								.getString("USER_IMAGE");
						note.userName = object
								.getString("USER_NAME");
						note.content = object
								.getString("NOTE_CONTENT");
						note.time = object
								.getString("NOTE_TIME");
						note.knowledgePage = object
								.getString("CASE_TITLE");
						note.praiseCount = object
								.getString("AGREE");
						note.commentCount = object
								.getString("REPLY");
						this.activity.notes.add(note);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		return loadNotes();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		this.activity.progressDialog.dismiss();
		EmptyRefreshAdapter emptyAdapter;
		CommunityAdapter adapter;
		// notes is examined directly, so the returned value is unused and rows appended before a
		// parse error are still shown.
		if ((this.activity.notes == null) || (this.activity.notes.size() <= 0)) {
			emptyAdapter = new EmptyRefreshAdapter(
					this.activity.context, this.activity.listView);
			this.activity.listView.setAdapter(emptyAdapter);
		} else {
			adapter = new CommunityAdapter(
					this.activity.context, this.activity.notes, this.activity.listView);
			this.activity.listView.setAdapter(adapter);
		}
		this.activity.onLoadFinished();
		this.activity.checkListHeight();
	}
}
