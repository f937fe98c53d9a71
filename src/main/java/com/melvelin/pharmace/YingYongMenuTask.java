/*
 * Fetches the menu records for type "3" in the background and stores them in activity.menuMap,
 * keyed by MENU_ID. It then hands the saved view to the activity's click handler. loadMenuInfo
 * returns "" on success and null otherwise, but onPostExecute ignores that value and checks the
 * size of menuMap instead. onPostExecute always sets needLoad and dismisses the loading dialog. It
 * then either shows a reload toast or calls activity.onClick.
 */
package com.melvelin.pharmace;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.melvelin.gclass.ShareInfo;
import com.melvelin.gclass.SoapClient;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class YingYongMenuTask extends AsyncTask
{
	final YingYongActivity activity;
	final View view;

	
	YingYongMenuTask(YingYongActivity activity, View view)
	{
		super();
		this.activity = activity;
		this.view = view;
	}	
	
	
	private String loadMenuInfo()
	{
		HashMap params = new HashMap();
		params.put("appID", activity.app.appId);
		params.put("type", "3");
		
		Object response = SoapClient.call("GetMenuInfo", params, activity, activity.app.getSoapServiceUrl());
		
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
						
						ShareInfo info = new ShareInfo();
						info.setName(jsonObj.getString("MENU_ID"));
						info.setTitle(jsonObj.getString("MENU_NAME"));
						info.setUrl(jsonObj.getString("MENU_PRICE"));
						info.setImageUrl(jsonObj.getString("MENU_MONEYFLAG"));
						
						// Entries are keyed by MENU_ID, so when an id appears twice only the last
						// entry is kept.
						activity.menuMap.put(jsonObj.getString("MENU_ID"), info);
					}
					
					return "";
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
		return loadMenuInfo();
	}

	
	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		
		activity.needLoad = true;
		activity.loadingDialog.dismiss();
		
		// Entries from an earlier load count here too, since the map is not cleared by this task.
		if (activity.menuMap.size() == 0)
		{
			Toast.makeText(activity, "数据异常，请重新加载！！", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// Passes the view given at construction to the activity's onClick, so that handler
			// runs with the menu data now in place.
			activity.onClick(view);
		}
	}
	
}
