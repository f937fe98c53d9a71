/*
 * Loads the cases for a knowledge element off the main thread and shows them in the fragment's
 * list. doInBackground sends the fragment's knowledgeName as PageName to the GetCaseByPageName
 * SOAP method, parses the JSON array reply and appends one CaseItem per entry to fragment.list.
 * onPostExecute then dismisses the loading dialog, installs a case adapter or an empty-refresh
 * adapter depending on fragment.list, and ends the list's refresh state.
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

//根据知识要素名称获得对应的系列案例列表数据
final class CaseByPageTask extends AsyncTask
{
	  final CorrelationCaseFragment fragment;
	  
	  CaseByPageTask(CorrelationCaseFragment fragment_){
		  fragment = fragment_;
	  }
	
	private List loadCasesByPage(){
		 Map<String,String> properties=new HashMap<String,String>();
		 properties.put("PageName", fragment.knowledgeName);
		 
		 SoapObject result = (SoapObject) SoapClient.call("GetCaseByPageName", properties, 
					fragment.context, fragment.myApplication.getSoapServiceUrl()); 
		 // A null reply skips parsing, and the method returns null.
		 if( result != null ){
			 String strResult = result.getProperty(0).toString();
             // A reply of exactly "[]" means no cases, so nothing is added and null is returned.
             if(!strResult.equals("[]")) 			
			{						
				try
				{
					JSONArray arr = new JSONArray(strResult);
					for(int i=0;i<arr.length();i++)
					{
						JSONObject json = arr.getJSONObject(i);
						CaseItem item = new CaseItem();
						item.setName(json.getString("Name"));
						
						// Entries go into the fragment's own list, which
						// CorrelationCaseClickListener later indexes by row id.
						fragment.list.add(item);
					}					 
					return fragment.list;
					
				}
				catch (JSONException e)
				{
					// On a JSON error, entries parsed before it stay in the list and the method
					// falls through to return null.
					e.printStackTrace();
				}
			}
		 }
	 return null;
	}	
	  
	 protected final Object doInBackground(Object ... params){	    
		 return loadCasesByPage();
	    }
	
	protected final void onPostExecute(Object result)
	{
		java.util.List caseList = (java.util.List)result;
        super.onPostExecute(caseList);
        fragment.loadingDialog.dismiss();
        // The adapter is chosen from fragment.list, not from the returned value, so entries
        // already in the list are shown even when this load returns null.
        if(fragment.list!=null && fragment.list.size()>0){               	
        CaseListAdapter listAdapter = new CaseListAdapter(fragment.context,fragment.list);
        fragment.listView.setAdapter(listAdapter);
        }
        else 
        {
        	EmptyRefreshAdapter emptyAdapter = new EmptyRefreshAdapter(fragment.context,fragment.listView);
        	fragment.listView.setAdapter(emptyAdapter);
        }	 
        fragment.listView.finishRefresh();
	}	
}
