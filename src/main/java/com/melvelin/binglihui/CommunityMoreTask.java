/*
 * Fetches a later page of community notes and appends it to CommunityActivity's list.
 * loadMoreNotes asks GetNote for the activity's current pageNo, marks notes whose ID is among the
 * locally stored praised IDs, and builds the page in a separate list. onPostExecute adds that list
 * to notes, rebuilds the CommunityAdapter over the whole list and advances pageNo, then ends the
 * load and rechecks the list height.
 */
package com.melvelin.binglihui;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.melvelin.gclass.SoapClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class CommunityMoreTask extends AsyncTask {
	final CommunityActivity activity;

	CommunityMoreTask(CommunityActivity activity) {
		this.activity = activity;
	}

	private List loadMoreNotes() {
		HashMap params = new HashMap();
		params.put("pageIndex", Integer.valueOf(this.activity.pageNo));
		SoapObject response = (SoapObject) SoapClient.call("GetNote", params, this.activity.context, this.activity.app.getSoapServiceUrl());
		// A separate list means a page that fails partway through is dropped whole, leaving notes
		// untouched.
		ArrayList list = new ArrayList();
		List praisedNoteIds = this.activity.databaseHelper.getNoteZanIds();
		try {
			if (response != null) {
				String json = response.getProperty(0).toString();
				if (!json.equals("[]")) {
					JSONArray array = new JSONArray(json);
					for (int i = 0; ; i++) {
						if (i >= array.length())
							return list;
						JSONObject object = array.getJSONObject(i);
						NoteItem note = new NoteItem();
						note.noteId = object.getString("NOTE_ID");
						if (praisedNoteIds.contains(object.getString("NOTE_ID")))
							note.praised = true;
						note.userId = object.getString("USER_ID");
						note.userImage = object.getString("USER_IMAGE");
						note.userName = object.getString("USER_NAME");
						note.content = object.getString("NOTE_CONTENT");
						note.time = object.getString("NOTE_TIME");
						note.knowledgePage = object.getString("CASE_TITLE");
						note.praiseCount = object.getString("AGREE");
						note.commentCount = object.getString("REPLY");
						list.add(note);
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
		return loadMoreNotes();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List list = (List) result;
		super.onPostExecute(list);
		// Null from an error or "[]" both show the "last item" toast, and pageNo stays
		// unchanged.
		if ((list == null) || (list.size() <= 0)) {
			Toast.makeText(this.activity.context, "已经是最后一条了!!!", Toast.LENGTH_SHORT).show();
		} else {
			// Advances only after a non-empty page; for example, page 2 is requested, notes arrive
			// and pageNo becomes 3 for the next scroll.
			this.activity.pageNo = 1 + this.activity.pageNo;
			this.activity.notes.addAll(list);
			// A new adapter over the full list replaces the old one instead of notifying it, which
			// rebinds every row.
			CommunityAdapter adapter = new CommunityAdapter(
					this.activity.context, this.activity.notes, this.activity.listView);
			this.activity.listView.setAdapter(adapter);
		}
		this.activity.onLoadFinished();
		this.activity.checkListHeight();
	}
}
