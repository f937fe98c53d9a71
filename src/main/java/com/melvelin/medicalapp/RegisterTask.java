/*
 * Background registration call: registerUser sends the form fields and device id to the
 * UserInternalRegister SOAP method and stores the returned user in preferences on success.
 * onPostExecute turns the returned string into a toast and, on success, a "logined" broadcast. A
 * Timer also calls the activity's afterRegister with the new id a minute later through
 * AutoLoginTask.
 */
package com.melvelin.medicalapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import com.melvelin.gclass.DeviceUtil;
import com.melvelin.gclass.SoapClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class RegisterTask extends AsyncTask<Object, Object, String> {
    final RegisterActivity activity;

    RegisterTask(RegisterActivity activity) {
        this.activity = activity;
    }


    /**
     * Returns "0" when the server replies with that value and the parsed user_id on success. It
     * returns "" when there is no response, when the reply is an empty array "[]", or when parsing
     * fails before user_id is read.
     */
    private String registerUser() {
        HashMap<String, String> param = new HashMap<>();
        param.put("appID", activity.config.appId);
        param.put("deviceID", DeviceUtil.getDeviceId(activity));
        param.put("channelID", activity.config.channelId);
        param.put("userName", activity.usernameInput.getText().toString());
        param.put("userPwd", activity.passwordInput.getText().toString());
        param.put("userPA", activity.securityInput.getText().toString());
        System.out.println("设备唯一识别号是："
                + DeviceUtil.getDeviceId(activity));
        Object soapResult = SoapClient.call("UserInternalRegister", param, activity,
                activity.config.getSoapServiceUrl());
        String myuid;
        // The first property is compared with "0" before any JSON parsing, since that reply is not
        // a JSON array.
        if (soapResult != null) {
            myuid = ((SoapObject) soapResult).getProperty(0).toString();
            if (myuid.equals("0")) {
                return myuid;
            }
        }
        if (soapResult != null) {
            String response = ((SoapObject) soapResult).getProperty(0).toString();
            if (!response.equals("[]")) {
                // Reset so that a JSONException before user_id is read yields "", which
                // onPostExecute reports as failure; once user_id is read, a later exception still
                // returns that id.
                myuid = "";
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    final JSONObject userObject = jsonArray.getJSONObject(0);
                    myuid = userObject.getString("user_id");
                    String uname = userObject.getString("user_name");
                    userObject.getString("user_pwd");
                    String user_pa = userObject.getString("user_pa");
                    // Saves myuid, uname and user_pa together in one commit.
                    SharedPreferences.Editor editor = activity.prefs.edit();
                    editor.putString("myuid", myuid);
                    editor.putString("uname", uname);
                    editor.putString("user_pa", user_pa);
                    editor.commit();
                    activity.config.refreshPayMenu(false);
                    Timer timer = new Timer();
                    TimerTask task = new AutoLoginTask(this, myuid);
                    // The delay is 1000 * 60 ms = 60 s, after which AutoLoginTask runs on the
                    // Timer's thread.
                    timer.schedule(task, 1000 * 60L);
                    return myuid;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return myuid;
                }
            }
        }
        return "";
    }

    @Override
    protected final String doInBackground(Object[] params) {
        // Runs off the UI thread and reads the EditText values there.
        return registerUser();
    }

    @Override
    protected final void onPostExecute(String result) {
        super.onPostExecute(result);
        String message;
        // Example outcomes: "0" shows that the username exists; "" or "[]" shows that registration
        // failed; "anyType{}" is also reported as failure; any other value, such as a user id,
        // shows success, broadcasts logined and finishes the screen.
        if (!result.equals("") && !result.equals("[]")) {
            if (result.equals("0")) {
                message = "用户名已存在！";
                Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                        .show();
            } else {
                if (result.equals("anyType{}")) {
                    message = "注册失败！";
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                            .show();
                } else {

                    message = "注册成功！";
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                            .show();
                    // 用户登录
                    Intent intent = new Intent("logined");
                    activity.sendBroadcast(intent);
                    activity.finish();
                }
            }
        } else {
            message = "注册失败！";
            Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                    .show();
        }
        // The progress dialog is dismissed on every path, after the toast.
        activity.progressDialog.dismiss();
    }
}
