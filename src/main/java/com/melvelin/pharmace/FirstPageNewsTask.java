/*
 * Fetches the news list from the SOAP service on a background thread and shows only its first
 * entry on the activity's front page. loadNews runs inside doInBackground: it calls GetNews with
 * the app id, parses the JSON array, appends each entry to activity.items and returns that list.
 * onPostExecute runs on the UI thread and either sets up a one-row adapter with the "more" click
 * listener or hides the "more" link. Both paths dismiss activity.loadingDialog, so that dialog
 * should be showing before execute is called.
 */
package com.melvelin.pharmace;

import android.os.AsyncTask;
import android.view.View;

import com.melvelin.adapter.InformationListAdapter;
import com.melvelin.gclass.SessionInfo;
import com.melvelin.gclass.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class FirstPageNewsTask extends AsyncTask
{
	final FirstPageActivity activity;
	
	
	FirstPageNewsTask(FirstPageActivity activity)
	{
		super();
		this.activity = activity;
	}	

	
	/**
	 * Returns null when there is no response, when the payload is the literal "[]", or when the
	 * JSON fails to parse. Entries are appended to activity.items, and that list is not cleared
	 * here first.
	 */
	private List loadNews()
	{
		HashMap params = new HashMap();
		params.put("appID", activity.app.appId);
		
		Object response = SoapClient.call("GetNews", params, activity, activity.app.getSoapServiceUrl());
		
		if (response != null)
		{
			SoapObject root = (SoapObject) response;
			String jsonStr = root.getProperty(0).toString();
			
			if (!jsonStr.equals("[]"))
			{
				try 
				{
					JSONArray jsona = new JSONArray(jsonStr);
					
					for (int i = 0; i < jsona.length(); i++) 
					{
						JSONObject jsonObj = jsona.getJSONObject(i);
						
						String title = jsonObj.getString("new_title");
						String date = jsonObj.getString("new_time");
						
						SessionInfo item = new SessionInfo();
						// SessionInfo serves as a plain holder here: the token carries the news
						// title and the name carries its time.
						item.setEnabled(false);
						item.setToken(title);
						item.setName(date);
						
						activity.items.add(item);
					}
					
					return activity.items;
				}
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}
	
	
	@Override
	protected final Object doInBackground(Object[] params) 
	{
		return loadNews();
	}

	
	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) 
	{
		List items = (List) result;
		
		super.onPostExecute(items);
			
		// Only items.get(0) goes into the adapter, so at most one news row is listed even when
		// more were loaded. The header then reads "最新资讯" (latest news).
		if (items != null && items.size() > 0)
		{
			List list = new ArrayList();
			list.add(items.get(0));
			
			activity.adapter = new InformationListAdapter(activity, list);
			activity.listView.setAdapter(activity.adapter);
			activity.moreText.setOnClickListener(activity);
			
			activity.newNumText.setText("最新资讯");
		}
		else
		{
			// "暂无资讯" (no news yet) becomes the header, and the "more" link is hidden because there
			// is nothing further to open.
			activity.newNumText.setText("暂无资讯");
			activity.moreText.setVisibility(View.GONE);
		}
		
		activity.loadingDialog.dismiss();
	}
	
}
