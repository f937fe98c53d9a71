/*
 * Loads the guide list for a case in the background and shows it in the fragment's list.
 * loadZhiNanByCase sends the fragment's knowledgeName as caseName to the GetZhiNanByCase SOAP
 * method, parses the JSON array reply and appends one CaseItem per entry, named from its Name
 * field, to fragment.list. onPostExecute dismisses the loading dialog, shows the list with a case
 * adapter or an empty-refresh adapter, and ends the refresh.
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

//根据案例名称访问后台WebService获得指南列表
final class ZhiNanByCaseTask extends AsyncTask
{
	final CorrelationCaseFragment fragment;
	
	ZhiNanByCaseTask(CorrelationCaseFragment fragment_){
		fragment = fragment_;
	}	
	 private List loadZhiNanByCase(){
			Map<String,String> properties=new HashMap<String,String>();
			properties.put("caseName", fragment.knowledgeName);
							
			SoapObject result = (SoapObject) SoapClient.call("GetZhiNanByCase", properties, 
					fragment.context, fragment.myApplication.getSoapServiceUrl());				

		 if(result != null){
			 String strResult = result.getProperty(0).toString();
			 
             // An exact "[]" reply means nothing to add; the method returns null without touching
             // the list.
             if(!strResult.equals("[]")){			
            	 try
 				{
 					JSONArray arr = new JSONArray(strResult);
 					for(int i=0;i<arr.length();i++)
 					{
 						JSONObject json = arr.getJSONObject(i);
 						CaseItem item = new CaseItem();
 						item.setName(json.getString("Name"));
 						// fragment.list is the same field CaseByPageTask fills, so entries here
 						// add to whatever that list already holds.
 						fragment.list.add(item);
 					}        					
 					return fragment.list;										
 				}
             		catch (JSONException e)
 				{
 					// On a JSON error, entries parsed before it stay in the list and null is
 					// returned.
 					e.printStackTrace();
 				}        							   
             }
		}
		return null;		 		 
	}

	 protected final Object doInBackground(Object ... params){	    
		 return loadZhiNanByCase();
	    }
	 
	 protected final void onPostExecute(Object result)
		{
			java.util.List caseList = (java.util.List)result;
	        super.onPostExecute(caseList);
	        fragment.loadingDialog.dismiss();
	        // The adapter is chosen from fragment.list, not the task result, so a null result
	        // still shows earlier entries.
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
