/*
 * Posts a reply to a note through the ReplyNote SOAP call in the background and closes the comment
 * screen when the server answers true. The request carries the activity's noteId, the stored
 * myuid, the typed text and a reply_user_name chosen from the launching intent's Community extra.
 */
package com.melvelin.binglihui;

import android.os.AsyncTask;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.melvelin.gclass.SoapClient;

import org.ksoap2.serialization.SoapObject;

final class ReplyNoteTask extends AsyncTask<Object, Object, Object> {

	final CommunityCommentNextActivity activity;

	ReplyNoteTask(CommunityCommentNextActivity communityCommentNextActivity) {
		this.activity = communityCommentNextActivity;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		Map<String, String> values = new HashMap<String, String>();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		formatter.format(new Date());
		values.put("note_id", activity.noteId);
		values.put("user_id", activity.prefs.getString("myuid", ""));
		// A Comment value sends an empty reply_user_name, an ITEM value sends the intent's name
		// extra, and any other value omits the key; the Community extra is expected to be present.
		if (activity.intent.getStringExtra("Community").equals("Comment")) {
			values.put("reply_user_name", "");
		} else if (activity.intent.getStringExtra("Community").equals("ITEM")) {
			values.put("reply_user_name", activity.intent.getStringExtra("name"));
		}
		values.put("reply_content", activity.commentInput.getText().toString());
		SoapObject so = (SoapObject) SoapClient.call("ReplyNote", values,
				activity.context, activity.app.getSoapServiceUrl());
		String jsonStr = null;
		if (so != null) {
			jsonStr = so.getProperty(0).toString();
		} else {
			return jsonStr;
		}
		return jsonStr;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String reply = (String) result;
		super.onPostExecute(reply);
		// Comparing from the literal side treats a null reply from a failed call as failure.
		if ("true".equals(reply)) {
			activity.setResult(1); // must be called before finish()
			activity.finish();
		} else {
			Toast.makeText(activity.context, "评论失败!!!", Toast.LENGTH_SHORT).show();
		}
	}
}
