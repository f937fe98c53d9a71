package com.melvelin.medicalapp;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.HashMap;


final class LoginResultTask extends AsyncTask {
  LoginResultTask(LoginActivity activity)
  {
    this.activity = activity;
  }

  private com.melvelin.gclass.UserDetail fetchLoginResult(HashMap[] paramArrayOfHashMap)
  {
    com.melvelin.gclass.UserDetail result;
    try{
      result = LoginActivity.fetchUserDetail(this.activity, paramArrayOfHashMap[0]);
      
    }catch(Exception e){
      e.printStackTrace();
      result=null;
    }
    return result;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return fetchLoginResult((HashMap[])paramArrayOfObject);
  }

  protected final void onPostExecute(Object paramObject)
  {
    super.onPostExecute(null);
    Intent localIntent = new Intent(this.activity, MainActivity.class);
    this.activity.startActivity(localIntent);
    this.activity.overridePendingTransition(com.melvelin.gccss_33.R.anim.in_from_right, com.melvelin.gccss_33.R.anim.out_to_left);
    this.activity.dialog.dismiss();
    this.activity.finish();
  }

final LoginActivity activity;
}
