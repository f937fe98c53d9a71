/*
 * Single click handler for the login screen that dispatches on the clicked view's id. The back
 * controls finish the activity, and the login button validates the name and password fields before
 * calling loginWithAccount. Other buttons open the register, password reset or authorization
 * screens. Each platform button stores a ShareSDK platform on the activity and registers the
 * activity as its action listener before calling authorizePlatform. The platform must therefore be
 * set first.
 */
package com.melvelin.medicalapp;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.melvelin.gccss_33.R;

final class LoginClickListener implements View.OnClickListener
{
	LoginClickListener(LoginNewActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		// Ids not listed here do nothing.
		switch(view.getId()){
		case R.id.tv_back_img:
		case  R.id.tv_backsetup:
			this.activity.finish();
			break;
		case R.id.tv_login:
			// The checks run in order and stop at the first failure: empty name, empty password,
			// name length, then password length.
			if(this.activity.nameInput.getText().toString().equals("")){
				Toast.makeText(this.activity, "用户名不能为空！", Toast.LENGTH_SHORT).show();
			}else{
				if(this.activity.passwordInput.getText().toString().equals("")){
					Toast.makeText(this.activity, "密码不能为空！", Toast.LENGTH_SHORT).show();
				}else{
					// The name must be shorter than 20 characters: 19 passes, 20 is rejected.
					if(this.activity.nameInput.getText().toString().length()<20){
						// The password must be 6 to 12 characters inclusive: 5 fails the first
						// test and 13 the second.
						if((this.activity.passwordInput.getText().toString().length()>5)&&(this.activity.passwordInput.getText().toString().length()<13)){
							 LoginNewActivity.loginWithAccount(this.activity);
						}else{
							Toast.makeText(this.activity, "密码只能是6到12位！！！", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(this.activity, "用户名不能超过20个字符！！！", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case R.id.tv_register:
			Intent registerIntent = new Intent();
			registerIntent.setClass(this.activity, RegisterActivity.class);
			this.activity.startActivity(registerIntent);
			break;
		case R.id.tvupdatepwd:
			Intent resetIntent = new Intent();
			resetIntent.setClass(this.activity, ResetPwdActivity.class);
			// The name field text is passed as the username extra as it stands, even when empty.
			resetIntent.putExtra("username", this.activity.nameInput.getText().toString());
			this.activity.startActivity(resetIntent);
			break;
		case R.id.tv_QQ:
		     // The same three steps repeat for each platform; only the platform name differs.
		     this.activity.platform = ShareSDK.getPlatform(this.activity, QZone.NAME);
		     this.activity.platform.setPlatformActionListener(this.activity);
		     LoginNewActivity.authorizePlatform(this.activity);
		     break;
		case R.id.tv_RR:
		    this.activity.platform = ShareSDK.getPlatform(this.activity, Renren.NAME);
		    this.activity.platform.setPlatformActionListener(this.activity);
		    LoginNewActivity.authorizePlatform(this.activity);
		    break;
		case R.id.tv_Sina:
			this.activity.platform = ShareSDK.getPlatform(this.activity, SinaWeibo.NAME);
		    this.activity.platform.setPlatformActionListener(this.activity);
		    LoginNewActivity.authorizePlatform(this.activity);
		    break;
		case R.id.tv_TenWB:
			this.activity.platform = ShareSDK.getPlatform(this.activity, TencentWeibo.NAME);
		    this.activity.platform.setPlatformActionListener(this.activity);
		    LoginNewActivity.authorizePlatform(this.activity);
		    break;
		case R.id.loginInfo:
			Intent authIntent = new Intent();
			authIntent.setClass(this.activity, ShareShouQuanActivity.class);
			this.activity.startActivity(authIntent);
			break;
		}
		
	}

	final LoginNewActivity activity;
}
