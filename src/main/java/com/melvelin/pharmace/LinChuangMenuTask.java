/*
 * Loads the LinChuang directory menus from the SOAP service in the background and binds them to
 * the activity's refreshable menu list. loadMenus calls GetDirectorAndPageData with the app id and
 * activity.menuCode, then fills this task's items list with one ShareInfo per JSON entry. It
 * returns that list, or null when there is no response, the payload is "[]" or parsing fails.
 * onPostExecute makes the list activity.items and sets a MenuAdapter. When there are no rows it
 * also passes the list view to AppHelper.bindAdapter. Finally it ends both the loading dialog and
 * the refresh state.
 */
package com.melvelin.pharmace;

import android.os.AsyncTask;

import com.melvelin.adapter.MenuAdapter;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.ShareInfo;
import com.melvelin.gclass.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class LinChuangMenuTask extends AsyncTask
{
	final LinChuangActivity activity;

	// This load's own list, so a reload started meanwhile never shares it with this worker.
	final List items = new ArrayList();
	
	LinChuangMenuTask(LinChuangActivity activity)
	{
		super();
		this.activity = activity;
	}	

	private List loadMenus()
	{
		HashMap params = new HashMap();
		params.put("appID", activity.app.appId);
		params.put("type", activity.menuCode);
		
		Object response = SoapClient.call("GetDirectorAndPageData", params, activity, activity.app.getSoapServiceUrl());
		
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
						
						// Items are appended to this load's list, which becomes activity.items,
						// the list that the item click listener indexes by id.
						items.add(info);
					}
					
					return items;
				}
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	protected final Object doInBackground(Object[] params)
	{
		return loadMenus();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		List items = (List) result;
		super.onPostExecute(items);
		// activity.items is taken from the field, not from result, so it is a non-null list even
		// when the load returned null.
		activity.items = this.items;
		
		// The adapter gets result, which can be null, while the click listener indexes
		// activity.items. On success these are the same list.
		MenuAdapter adapter = new MenuAdapter(activity, items);
		activity.menuList.setRefreshAdapter(adapter);
		
		if (items == null || items.size() <= 0)
		{
			AppHelper.bindAdapter(activity, activity.menuList);
		}
		
		activity.loadingDialog.dismiss();
		// finishRefresh ends the pull-to-refresh state that began when the list called
		// LinChuangCallback.
		activity.menuList.finishRefresh();
	}
	
}
