/*
 * Posts a new note through the SendNote SOAP call in the background, then finishes the comment
 * screen when the server answers true and otherwise shows a failure toast.
 */
package com.melvelin.binglihui;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.melvelin.gclass.SoapClient;

import org.ksoap2.serialization.SoapObject;

final class SendNoteTask extends AsyncTask<Object, Object, Object> {

	final CommunityCommentNextActivity activity;

	SendNoteTask(CommunityCommentNextActivity communityCommentNextActivity) {
		this.activity = communityCommentNextActivity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Map<String, String> values = new HashMap<String, String>();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String curdate = formatter.format(curDate);
		// The note id is the stored myuid followed by the 14-digit yyyyMMddHHmmss time, so a user
		// id of "42" yields "42" plus those digits; ids are distinct per user only down to the
		// second.
		values.put("note_id", activity.prefs.getString("myuid", "") + curdate);
		values.put("user_id", activity.prefs.getString("myuid", ""));
		values.put("content", activity.commentInput.getText().toString());
		SoapObject so = (SoapObject) SoapClient.call("SendNote", values,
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
		// A null reply from a failed call fails this equals test and is reported the same way as a
		// false answer.
		if ("true".equals(reply)) {
			activity.setResult(Activity.RESULT_CANCELED); // must be called before finish()
			activity.finish();
		} else {
			Toast.makeText(activity.context, "评论失败!!!", Toast.LENGTH_SHORT).show();
		}
	}
}
