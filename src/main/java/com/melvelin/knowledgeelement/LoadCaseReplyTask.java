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

/**
 * Fetches the comments for activity.ST_knowledgeName over SOAP and fills the activity's list on the
 * UI thread.
 */
final class LoadCaseReplyTask extends AsyncTask {
	final CommentActivity activity;

	LoadCaseReplyTask(CommentActivity commentactivity) {
		activity = commentactivity;
	}

	/**
	 * Returns null when there is no response, when the result is an empty "[]" array, or when the
	 * JSON is malformed. Parsed items are appended to activity.kd, not to a new list.
	 */
	private List loadReplies() {
		List list;
		HashMap hashmap = new HashMap();
		hashmap.put("appID", activity.myApplication.appId);
		hashmap.put("caseTitle", activity.ST_knowledgeName);
		Object obj = SoapClient.callService("GetCaseReply", hashmap,
				activity.context, activity.myApplication.getSoapServiceUrl());
		if (obj != null) {
			String s = ((SoapObject) obj).getProperty(0).toString();
			if (!s.equals("[]")) {
				try {
					JSONArray jsonarray = new JSONArray(s);
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonobject = jsonarray.getJSONObject(i);
						CommentItem item = new CommentItem();
						item.userName = jsonobject.getString("user_name");
						item.time = jsonobject.getString("reply_time");
						item.content = jsonobject
								.getString("reply_content");
						activity.kd.add(item);
					}

					list = activity.kd;
				} catch (JSONException jsonexception) {
					jsonexception.printStackTrace();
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
	protected final Object doInBackground(Object aobj[]) {
		return this.loadReplies();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// onPostExecute decides what to show from activity.kd, not from the result. Items
		// added before a JSON error are therefore still displayed.
		super.onPostExecute((List) obj);
		activity.loadingDialog.dismiss();
		if (activity.kd != null && activity.kd.size() > 0) {
			CommentAdapter commentadapter = new CommentAdapter(
					activity.context, activity.kd);
			activity.listView.setAdapter(commentadapter);
		} else {
			EmptyRefreshAdapter emptyrefreshadapter = new EmptyRefreshAdapter(
					activity.context, activity.listView);
			activity.listView.setAdapter(emptyrefreshadapter);
		}
		// Always ends the pull-to-refresh state, whether or not any comments were loaded.
		activity.listView.finishRefresh();
	}
}
