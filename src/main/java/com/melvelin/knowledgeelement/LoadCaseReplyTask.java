/*
 * Fetches replies for the page named in CommentActivity from the GetCaseReply SOAP service in the
 * background and shows them in the activity's refreshable list. loadReplies appends parsed entries
 * to activity.comments. onPostExecute then dismisses the loading dialog, shows a CommentAdapter
 * or, when there are no comments, an EmptyRefreshAdapter, and ends the refresh.
 */
package com.melvelin.knowledgeelement;

import android.os.AsyncTask;

import com.melvelin.adapter.EmptyRefreshAdapter;
import com.melvelin.gclass.SoapClient;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class LoadCaseReplyTask extends AsyncTask {
	final CommentActivity activity;

	LoadCaseReplyTask(CommentActivity activity) {
		this.activity = activity;
	}

	private List loadReplies() {
		List list;
		HashMap params = new HashMap();
		params.put("appID", activity.myApplication.appId);
		params.put("caseTitle", activity.knowledgeName);
		Object response = SoapClient.callService("GetCaseReply", params,
				activity.context, activity.myApplication.getSoapServiceUrl());
		if (response != null) {
			// The first SOAP property carries a JSON array string; "[]" means no replies and
			// yields null.
			String json = ((SoapObject) response).getProperty(0).toString();
			if (!json.equals("[]")) {
				try {
					JSONArray arr = new JSONArray(json);
					for (int i = 0; i < arr.length(); i++) {
						JSONObject entry = arr.getJSONObject(i);
						CommentItem item = new CommentItem();
						item.userName = entry.getString("user_name");
						item.time = entry.getString("reply_time");
						item.content = entry
								.getString("reply_content");
						// Entries are appended to the existing list, so earlier comments remain,
						// and a JSONException partway through keeps the rows added so far.
						activity.comments.add(item);
					}

					list = activity.comments;
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
		return list;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.loadReplies();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.loadingDialog.dismiss();
		// The choice reads activity.comments rather than the task result, so rows parsed before an
		// error are still shown.
		if (activity.comments != null && activity.comments.size() > 0) {
			CommentAdapter adapter = new CommentAdapter(
					activity.context, activity.comments);
			activity.listView.setAdapter(adapter);
		} else {
			EmptyRefreshAdapter emptyAdapter = new EmptyRefreshAdapter(
					activity.context, activity.listView);
			activity.listView.setAdapter(emptyAdapter);
		}
		activity.listView.finishRefresh();
	}
}
