/*
 * Background task that fetches user details through LoginActivity.fetchUserDetail using the first
 * HashMap passed to execute. Any exception becomes a null result. On completion it ignores that
 * result, opens MainActivity with a slide transition, dismisses the dialog and finishes the login
 * activity.
 */
package com.melvelin.medicalapp;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.HashMap;


final class LoginResultTask extends AsyncTask {
  LoginResultTask(LoginActivity activity)
  {
    this.activity = activity;
  }

  private com.melvelin.gclass.UserDetail fetchLoginResult(HashMap[] params)
  {
    com.melvelin.gclass.UserDetail result;
    try{
      result = LoginActivity.fetchUserDetail(this.activity, params[0]);
      
    }catch(Exception e){
      e.printStackTrace();
      result=null;
    }
    return result;
  }

  protected final Object doInBackground(Object[] params)
  {
    return fetchLoginResult((HashMap[])params);
  }

  protected final void onPostExecute(Object result)
  {
    super.onPostExecute(null);
    Intent intent = new Intent(this.activity, MainActivity.class);
    this.activity.startActivity(intent);
    this.activity.overridePendingTransition(com.melvelin.gccss_33.R.anim.in_from_right, com.melvelin.gccss_33.R.anim.out_to_left);
    this.activity.dialog.dismiss();
    this.activity.finish();
  }

final LoginActivity activity;
}
