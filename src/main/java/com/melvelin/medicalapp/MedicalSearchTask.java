/*
 * Runs a medicine search by keyword against the SOAP service in the background and fills the
 * search activity's list view with the results. doInBackground sends the keyword to SearchMedical,
 * parses the JSON array in the first property of the reply into ListEntry rows and appends them to
 * activity.toolResults. onPostExecute then sets a content adapter for a non-empty list or an
 * empty-list adapter otherwise, and dismisses the activity's progress dialog, which must already
 * exist.
 */
package com.melvelin.medicalapp;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import com.melvelin.adapter.ContentListAdapter;
import com.melvelin.adapter.EmptyListAdapter;
import com.melvelin.gclass.ListEntry;
import com.melvelin.gclass.SoapClient;

final class MedicalSearchTask extends AsyncTask
{
    final SearchActivity activity;
    final String keyword;
    
    
    MedicalSearchTask(SearchActivity activity, String keyword){
        this.activity = activity;
        this.keyword = keyword;
    }
    
    protected final Object doInBackground(Object... params)
    {
        List<ListEntry> list = null;
        
        Map<String, String> bodyMap = new HashMap<String, String>();
        Object bodyDetail = null;
        bodyMap.put("MedSearch", keyword);  
        
        // A null reply leaves list null, which onPostExecute treats the same as no results.
        bodyDetail = SoapClient.call("SearchMedical", bodyMap, activity, activity.app.getSoapServiceUrl());
        
        if(bodyDetail!=null){  
            String sb = ((SoapObject) bodyDetail).getProperty(0).toString();
            System.out.println("返回的字符串是："+sb);
            // An empty array "[]" skips parsing, so list stays null; rows are only appended, so
            // toolResults keeps any rows it already held.
            if(!sb.equals("[]")){
                  try  {  
                    JSONArray jsonArray = new JSONArray(sb);  
                    //遍历jsonArray 
                    for(int i=0;i<jsonArray.length();i++)  { 
                        JSONObject item = jsonArray.getJSONObject(i);  
                        ListEntry info = new ListEntry();
                        // Path becomes the label and Name the id, e.g. {"Path":"a/b","Name":"x"}
                        // gives label a/b and id x.
                        info.setLabel(item.getString("Path"));
                        info.setId(item.getString("Name"));
                        activity.toolResults.add(info);
                    }  
                    list = activity.toolResults;  
                } catch(JSONException e) {  
                    e.printStackTrace();  
                }  
            }
        }       
        return list;
        
    }

    protected final void onPostExecute(Object obj)
    {
        List<ListEntry> list = (List<ListEntry>)obj;
        super.onPostExecute(list);        
        //获取后台数据之后
        BaseAdapter baseAdapter = null;
        
        //将加载好的list和context传过去
        
        if(list!=null && list.size()>0){
            baseAdapter = new ContentListAdapter(activity,"medtool", list);
            activity.searchListView.setAdapter(baseAdapter);         
        }else{
            baseAdapter = new EmptyListAdapter(activity, activity.searchListView);           
            activity.searchListView.setAdapter(baseAdapter);
        }
        
        activity.dialog.dismiss();
    }
    
}
