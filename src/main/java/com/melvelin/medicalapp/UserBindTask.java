/*
 * Looks up the server user id for a binding id in the background, registers a new user when the
 * server returns none, then stores the id in the userInfo preferences. params[0] is the binding id
 * and params[1] the user name. onPostExecute handles a login started from a book payment button:
 * it finishes the setup screen and opens the payment page unless the book's menu id is already in
 * the app's pay menus.
 */
package com.melvelin.medicalapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import com.melvelin.gclass.DeviceUtil;
import com.melvelin.gclass.SoapClient;

final class UserBindTask extends AsyncTask
{
    final SetUpActivity activity;
    
    
    UserBindTask(SetUpActivity activity){
        super();
        this.activity = activity;
    }
    
    protected final Object doInBackground(Object... params)
    {
        String userid = null;
        
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("bindID", (String) params[0]);    
        bodyMap.put("appID",activity.app.appId);
        Object bodyDetail = SoapClient.call("GetUserInfoByBindID", bodyMap, activity, activity.app.getSoapServiceUrl());
        String sb;
        // The second condition assigns sb, so the reply is only read when bodyDetail is non-null;
        // a null reply and "[]" both lead to registration.
        if(bodyDetail!=null && !(sb = ((SoapObject) bodyDetail).getProperty(0).toString()).equals("[]")){  
              try  {  
                JSONArray jsonArray = new JSONArray(sb);  
                //遍历jsonArray 
                for(int i=0;i<jsonArray.length();i++)  { 
                    JSONObject item = jsonArray.getJSONObject(i); 
                    // If several rows come back, the user_id of the last one wins.
                    userid = item.getString("user_id");
                    
                  }               
                
            } catch(JSONException e) {  
                e.printStackTrace();  
            }
        }else{
            bodyMap.clear();
            bodyMap.put("appID", activity.app.appId);                    
            bodyMap.put("userName", (String) params[1]);
            bodyMap.put("deviceID", DeviceUtil.getDeviceId(activity));
            bodyMap.put("channelID", activity.app.channelId);
            bodyMap.put("bindID", (String) params[0]);
            // Registration sends the binding id again along with the device and channel ids, and
            // the first property of the reply is taken as the new user id.
            Object bodyDetail1 = SoapClient.call("UserRegister", bodyMap, activity, activity.app.getSoapServiceUrl());
            if(bodyDetail1!=null){  
                userid = ((SoapObject) bodyDetail1).getProperty(0).toString();
                Timer timer=new Timer(); 
                // Recording the new user as active is deferred by 60000 ms, one minute, on a
                // separate Timer thread.
                timer.schedule(new UidSaveTask(this, userid), 60000);
            }
        }                
        activity.prefs = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // no user id: the binding failed, so none is stored
        if(userid!=null){
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putString("myuid", userid);
            editor.commit();
            // Logout passes true here; binding passes false once the id is stored.
            activity.app.refreshPayMenu(false); 
        }
        return userid;
        
    }

    protected final void onPostExecute(Object obj)
    {
        String userid = (String)obj;
        super.onPostExecute(userid); 
        //判断是否为点击书籍续费按钮进入登陆并且登陆成功
        if(userid!=null && activity.method!=null && activity.method.equals("paylogin")){
            // The book details come from the intent that started the setup activity and are
            // forwarded unchanged to the payment page.
            String title = activity.getIntent().getStringExtra("bookname");
            String cost = activity.getIntent().getStringExtra("bookcost");
            String menuid = activity.getIntent().getStringExtra("menuid");               
            activity.finish();
            if(!activity.app.payMenus.contains(menuid)){//如果续费列表不包含该书籍id则打开支付界面
                Intent intent = new Intent(activity, PayPageActivity.class);
                intent.putExtra("bookname", title);
                intent.putExtra("bookcost", cost);
                intent.putExtra("menuid", menuid);
                activity.startActivity(intent); 
            }               
        }
    }
}
