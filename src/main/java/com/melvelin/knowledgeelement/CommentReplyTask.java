/*
 * Posts a reply to the current case in the background and refreshes the comments on success.
 * doInBackground sends the app id, the case title, the stored user id and the text to the
 * CaseReply SOAP method and returns the first reply property as a string, or null when there is no
 * reply or it is "[]". onPostExecute reloads the comments only when that string is exactly "true";
 * any other outcome shows a failure toast.
 */
package com.melvelin.knowledgeelement;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

import com.melvelin.gclass.SoapClient;

final class CommentReplyTask extends AsyncTask
{
	final CommentActivity activity;	
	final String content;
	
	CommentReplyTask(CommentActivity activity_, String content_)
	{
		activity = activity_;
		content = content_;
	}
	
	protected final Object doInBackground(Object ... arg0)
	{
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("appID", activity.myApplication.appId);
		properties.put("caseTitle", activity.knowledgeName);
		// A missing myuid preference sends an empty user id.
		properties.put("userID", activity.sp.getString("myuid", ""));
		properties.put("replyContent", content);
				
		SoapObject result = (SoapObject) SoapClient.call("CaseReply", properties, 
				    activity.context, activity.myApplication.getSoapServiceUrl());
		if (result != null)
		{
			String strResult = result.getProperty(0).toString();
			
			if(!strResult.equals("[]")) 			
				return strResult;
		}
		return null;
	}
	
	protected final void onPostExecute(Object result)
	{
		String strResult = (String)result;
		
		super.onPostExecute(result);

		// Comparing from the literal side lets a null result fall to the failure toast instead of
		// throwing.
		if("true".equals(strResult))
		{
			activity.loadComments();
		}
		else
		{
		    Toast.makeText(activity.context, "评论失败!!!", Toast.LENGTH_SHORT).show();
		}
    }
}
