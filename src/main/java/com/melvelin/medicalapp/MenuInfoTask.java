/*
 * Fetches the app's menu entries from the SOAP GetMenuInfo call, sending appID and type "3", in
 * the background and appends them as MenuItem objects to the settings activity's items list. The
 * parsed list is returned, but onPostExecute only dismisses the activity's dialog, so the results
 * are read from activity.items, not from the task's return value.
 */
package com.melvelin.medicalapp;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import com.melvelin.model.MenuItem;
import com.melvelin.gclass.SoapClient;

final class MenuInfoTask extends AsyncTask
{
    final SetUpActivity activity;
    
    
    MenuInfoTask(SetUpActivity activity){
        super();
        this.activity = activity;
    }
    
    protected final Object doInBackground(Object... params)
    {
        List<MenuItem> list = null;
        
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("appID", activity.app.appId); 
        bodyMap.put("type", "3"); 
        Object bodyDetail = SoapClient.call("GetMenuInfo", bodyMap, activity, activity.app.getSoapServiceUrl());
        if(bodyDetail!=null){  
            String sb = ((SoapObject) bodyDetail).getProperty(0).toString();
            
            // An empty reply array "[]" adds nothing and the task returns null.
            if(!sb.equals("[]")){
                  try  {  
                    JSONArray jsonArray = new JSONArray(sb);  
                    //遍历jsonArray 
                    for(int i=0;i<jsonArray.length();i++)  { 
                        JSONObject item = jsonArray.getJSONObject(i);  
                        MenuItem user = new MenuItem();
                        // Each element needs all four keys MENU_ID, MENU_NAME, MENU_PRICE and
                        // MENU_MONEYFLAG; a missing one throws, stops parsing at that element and
                        // leaves the items already added in place.
                        user.setMenuId(item.getString("MENU_ID"));
                        user.setMenuName(item.getString("MENU_NAME"));
                        user.setMenuPrice(item.getString("MENU_PRICE"));
                        user.setMoneyFlag(item.getString("MENU_MONEYFLAG"));
                        activity.items.add(user);
                        
                        
                    }
                    
                    list = activity.items;  
                } catch(JSONException e) {  
                    e.printStackTrace();  
                }  
            }           
        }       
        return list;
        
    }

    protected final void onPostExecute(Object obj)
    {
        List<MenuItem> list = (List<MenuItem>)obj;
        super.onPostExecute(list); 
        activity.dialog.dismiss();
    }
}
