/*
 * Background task that fetches the comments of the activity's current note from the GetReplyNote
 * SOAP service and shows them. doInBackground parses the JSON reply into NoteItem objects appended
 * to activity.comments; onPostExecute then dismisses the loading dialog, sets a CommentAdapter or
 * an EmptyRefreshAdapter depending on whether that list has entries, and ends the list's refresh
 * state.
 */
package com.melvelin.binglihui;

import android.os.AsyncTask;

import com.melvelin.adapter.EmptyRefreshAdapter;
import com.melvelin.gclass.SoapClient;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class LoadCommentsTask extends AsyncTask {
	
	CommunityCommentActivity activity;
	
	LoadCommentsTask(CommunityCommentActivity _activity){
		this.activity = _activity;
	}

	/**
	 * Returns activity.comments once parsing succeeds and null when there is no response, the
	 * reply is exactly "[]", or parsing fails.
	 */
	private List loadComments() {
		HashMap map = new HashMap();
		map.put("note_id",activity.noteId);
		Object response = SoapClient.callService("GetReplyNote",map, activity.context, activity.app.getSoapServiceUrl());
		if (response != null) {
			SoapObject result = (SoapObject) response;
			// The JSON array is taken from the first property of the SOAP result.
			String json = result.getProperty(0).toString();
			if (!json.equals("[]")) {
				JSONArray jsonArray;
				try {
					jsonArray = new JSONArray(json);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						NoteItem item = new NoteItem();
						item.userImage = jsonObject.getString("USER_IMAGE");
						item.userName = jsonObject.getString("USER_NAME");						
						item.replyContent = jsonObject.getString("REPLY_CONTENT");
						item.replyTime = jsonObject.getString("REPLY_TIME");
						item.replyUserName = jsonObject.getString("REPLY_USER_NAME");
						// Items are appended, so anything already in activity.comments stays ahead
						// of them.
						activity.comments.add(item);
					}
					return activity.comments;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadComments();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.loadingDialog.dismiss();
		// The choice rests on activity.comments rather than on the returned value, so entries
		// already in the list still get a CommentAdapter even when this load failed.
		if (activity.comments != null && activity.comments.size() > 0) {
			CommentAdapter adapter = new CommentAdapter(activity.context,activity.comments);
			activity.commentListView.setAdapter(adapter);
		} else {
			EmptyRefreshAdapter emptyRefreshAdapter = new EmptyRefreshAdapter(activity.context, activity.commentListView);
			activity.commentListView.setAdapter(emptyRefreshAdapter);
		}
		// Called on every outcome, so the pull-to-refresh state always ends.
		activity.commentListView.finishRefresh();
	}

}
