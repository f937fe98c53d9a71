/*
 * Loads the cases for a page name in the background and shows them in the activity's list.
 * doInBackground sends activity.pageName as caseName to the GetCase SOAP method, parses the JSON
 * array reply and appends one CaseItem per entry, named from its Name field, to activity.items.
 * onPostExecute dismisses the loading dialog, shows a case adapter or an empty-refresh adapter,
 * and ends the refresh.
 */
package com.melvelin.knowledgeelement;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import com.melvelin.adapter.EmptyRefreshAdapter;
import com.melvelin.binglihui.CaseItem;
import com.melvelin.binglihui.CaseListAdapter;
import com.melvelin.gclass.SoapClient;

//根据名称获得对应的案例列表数据
final class CaseLoadTask extends AsyncTask
{
	final CorrelationCaseNextActivity activity;

	CaseLoadTask(CorrelationCaseNextActivity activity_)
	{
		activity = activity_;
	}

	private List loadCases()
	{
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("caseName", activity.pageName);

		SoapObject result = (SoapObject) SoapClient.call("GetCase", properties,
				activity.context, activity.myApplication.getSoapServiceUrl());
		if (result != null)
		{
			String strResult = result.getProperty(0).toString();
			// An exact "[]" reply adds nothing and leads to a null return.
			if (!strResult.equals("[]"))
			{
				try
				{
					JSONArray arr = new JSONArray(strResult);
					for (int i = 0; i < arr.length(); i++)
					{
						JSONObject json = arr.getJSONObject(i);
						CaseItem item = new CaseItem();
						item.setName(json.getString("Name"));

						// activity.items is the same list CaseNextClickListener reads when a row
						// is tapped.
						activity.items.add(item);
					}
					return activity.items;

				} catch (JSONException e)
				{
					// Entries parsed before a JSON error remain in activity.items; the method then
					// returns null.
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	protected final Object doInBackground(Object... params)
	{
		return loadCases();
	}

	protected final void onPostExecute(Object result)
	{
		java.util.List caseList = (java.util.List) result;
		super.onPostExecute(caseList);
		activity.loadingDialog.dismiss();
		// Chosen from activity.items rather than the task result, so earlier entries still show
		// after a null result.
		if (activity.items != null && activity.items.size() > 0)
		{
			CaseListAdapter listAdapter = new CaseListAdapter(activity.context,
					activity.items);
			activity.listView.setAdapter(listAdapter);
		} else
		{
			EmptyRefreshAdapter emptyAdapter = new EmptyRefreshAdapter(
					activity.context, activity.listView);
			activity.listView.setAdapter(emptyAdapter);
		}
		activity.listView.finishRefresh();
	}
}
