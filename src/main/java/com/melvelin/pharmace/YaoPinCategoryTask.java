/*
 * Loads one medicine category from the SOAP service in the background and binds it to that
 * category's refreshable list on YaoPinActivity. loadData calls GetDirectorAndPageData with
 * catname and appends one ResultInfo per JSON entry to activity.itemList. It returns that list, or
 * null when there is no response, the payload is "[]" or parsing fails. onPostExecute picks the
 * list view by matching category against three names and sets a DirectoryAdapter with the showPage
 * flag. It then ends the dialog and the refresh. On empty results it also binds the list through
 * AppHelper and shows a toast.
 */
package com.melvelin.pharmace;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvelin.adapter.DirectoryAdapter;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.ResultInfo;
import com.melvelin.gclass.SoapClient;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class YaoPinCategoryTask extends AsyncTask
{
	final YaoPinActivity activity;
	final String category;
	
	
	YaoPinCategoryTask(YaoPinActivity activity, String category)
	{
		super();
		this.activity = activity;
		this.category = category;
	}	

	private List loadData()
	{
		// Only catname is sent, and this call carries no appID.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("catname", category);
		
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
						
						// The ResultInfo fields are reused here: code holds Name, message holds
						// PageTitle and data holds Flag.
						ResultInfo info = new ResultInfo();
						String name = jsonObj.getString("Name");
						info.setCode(name);
						String tempTitle = jsonObj.getString("PageTitle");
						info.setMessage(tempTitle);
						String flag = jsonObj.getString("Flag");
						info.setData(flag);
						
						// Every category task appends to the shared activity.itemList, and nothing
						// here clears it.
						activity.itemList.add(info);
					}
					
					return activity.itemList;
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
		return loadData();
	}

	
	@Override
	protected final void onPostExecute(Object result) 
	{
		List items = (List) result;
		super.onPostExecute(items);
		
		// Pages are shown only when an extra id exists, extraText is not "0", and the menu is not
		// free: no menu id, an empty app flag, or a menu id outside the paid menus.
		boolean showPage = activity.extraId != null && (activity.extraText == null || !activity.extraText.equals("0")) && 
				(activity.menuId == null || activity.app.getUserId().equals("") || !activity.app.payMenus.contains(activity.menuId));
		// For example, with extraId set, extraText "1", a non-empty user id and menuId in
		// payMenus, showPage is false. Removing menuId from payMenus makes it true.
		DirectoryAdapter adapter;
		
		// A category other than 西药, 中成药 or 中草药 binds no adapter and leaves the loading dialog
		// showing.
		if (category.equals("西药"))
		{			
			adapter = new DirectoryAdapter(activity, items, showPage);
			activity.xiyaoListView.setAdapter(adapter);
			activity.loadingDialog.dismiss();
			activity.xiyaoListView.finishRefresh();
		}
		else if (category.equals("中成药"))
		{
			adapter = new DirectoryAdapter(activity, items, showPage);
			activity.chengyaoListView.setAdapter(adapter);
			activity.loadingDialog.dismiss();
			activity.chengyaoListView.finishRefresh();
		}
		else if (category.equals("中草药"))
		{
			adapter = new DirectoryAdapter(activity, items, showPage);
			activity.caoyaoListView.setAdapter(adapter);
			activity.loadingDialog.dismiss();
			activity.caoyaoListView.finishRefresh();
		}
		
		if (items == null || items.size() == 0)
		{
			// activity.listOf(category) supplies the list view for this category, and the toast
			// reads "暂无数据" (no data yet).
			AppHelper.bindAdapter(activity, activity.listOf(category));
			Toast.makeText(activity, "暂无数据！", Toast.LENGTH_SHORT).show();
		}
	}
	
}
