/*
 * Runs one of several searches against the SOAP service in the background, chosen by the search
 * activity's searchType, and shows the results in its list view. doInBackground builds the request
 * body for the chosen service, parses the JSON array in the first property of the reply into
 * ItemInfo rows appended to activity.searchResults, and returns that list. onPostExecute uses the
 * ICD adapter layout when searchType is "icd", the plain content adapter for other non-empty
 * results and the empty-list adapter otherwise, then dismisses the activity's progress dialog.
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
import com.melvelin.gclass.ItemInfo;
import com.melvelin.gclass.SoapClient;

final class SearchTask extends AsyncTask
{
    final SearchActivity activity;
    final String keyword;
    
    
    SearchTask(SearchActivity activity, String keyword){
        this.activity = activity;
        this.keyword = keyword;
    }
    
    protected final Object doInBackground(Object... params)
    {
        List<ItemInfo> list = null;
        
        Map<String, String> bodyMap = new HashMap<String, String>();
        Object bodyDetail = null;  
        // This type reads the search text straight from the edit field instead of the keyword
        // given to the constructor, and always asks for page 1.
        if(activity.searchType.equals("服药提醒")){
            bodyMap.put("searchKey", activity.searchEdit.getText().toString());             
            bodyMap.put("dirs", "药品字典");  
            bodyMap.put("page", "1");  
            bodyDetail = SoapClient.call("GetSearch", bodyMap, activity, activity.app.getSoapServiceUrl());                      
        }else if(activity.searchType.equals("book")){
            bodyMap.put("search", keyword);    
            bodyMap.put("appID",activity.app.appId);
            // Category typeId "3" maps to type "0", and "1", "4", "5" or "6" map to type "1"; any
            // other typeId sends no type entry at all.
            if(activity.typeId.equals("3")){
                bodyMap.put("type", "0");
            }else if(activity.typeId.equals("1")||activity.typeId.equals("5")||activity.typeId.equals("4")||activity.typeId.equals("6")){
                bodyMap.put("type", "1");
            }
            bodyDetail = SoapClient.call("GetSearchByCate", bodyMap, activity,activity.app.getSoapServiceUrl());           
         }else if(activity.searchType.equals("icd")){
            bodyMap.put("searchICD", keyword);             
            bodyDetail = SoapClient.call("SearcgICD", bodyMap, activity, activity.app.getSoapServiceUrl());                     
         }else if(activity.searchType.equals("pharmace") || (activity.app.typeId.equals("5"))){
            bodyMap.put("searchKey", keyword);             
            bodyMap.put("dirs", "药品字典");  
            bodyMap.put("page", "1");  
            bodyDetail = SoapClient.call("GetSearch", bodyMap, activity, activity.app.getSoapServiceUrl()); 
         }
        if(bodyDetail!=null){  
            String sb = ((SoapObject) bodyDetail).getProperty(0).toString();
            System.out.println("返回的字符串是："+sb);
            if(!sb.equals("[]")){
                  try  {  
                    JSONArray jsonArray = new JSONArray(sb);  
                    //遍历jsonArray 
                    for(int i=0;i<jsonArray.length();i++)  { 
                        JSONObject item = jsonArray.getJSONObject(i);  
                        ItemInfo info = new ItemInfo();
                        // For ICD rows the Id field is stored as the name and Name as the id;
                        // every other type stores BookName as the name and Name as the id.
                        if(activity.searchType.equals("icd")){
                            info.setName(item.getString("Id"));                            
                            info.setId(item.getString("Name")); 
                        }else{
                            info.setName(item.getString("BookName"));                            
                            info.setId(item.getString("Name")); 
                        }                        
                        activity.searchResults.add(info);
                    }
                    
                    // Only a fully parsed reply sets list; a JSONException leaves it null, though
                    // rows added before the failure stay in searchResults.
                    list = activity.searchResults;  
                } catch(JSONException e) {  
                    e.printStackTrace();  
                }  
            }
        }       
        return list;
        
    }

    protected final void onPostExecute(Object obj)
    {
        List<ItemInfo> list = (List<ItemInfo>)obj;
        super.onPostExecute(list);        
        //获取后台数据之后
        BaseAdapter baseAdapter = null;        
        //将加载好的list和context传过去
        if(list!=null && list.size()>0){
            if(activity.searchType.equals("icd"))
            {
                baseAdapter = new ContentListAdapter(activity, list,"icd");
                activity.searchListView.setAdapter(baseAdapter); 
            }else{
                baseAdapter = new ContentListAdapter(activity, list);
                activity.searchListView.setAdapter(baseAdapter); 
            }           
        }else{
            baseAdapter = new EmptyListAdapter(activity, activity.searchListView);           
            activity.searchListView.setAdapter(baseAdapter);
        }
        
        activity.dialog.dismiss();
    }
    
}
