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

	public final void onClick(View paramView)
	{
		switch(paramView.getId()){
		case R.id.tv_back_img:
		case  R.id.tv_backsetup:
			this.activity.finish();
			break;
		case R.id.tv_login:
			if(this.activity.nameInput.getText().toString().equals("")){
				Toast.makeText(this.activity, "用户名不能为空！", Toast.LENGTH_SHORT).show();
			}else{
				if(this.activity.passwordInput.getText().toString().equals("")){
					Toast.makeText(this.activity, "密码不能为空！", Toast.LENGTH_SHORT).show();
				}else{
					if(this.activity.nameInput.getText().toString().length()<20){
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
			Intent localIntent1 = new Intent();
			localIntent1.setClass(this.activity, RegisterActivity.class);
			this.activity.startActivity(localIntent1);
			break;
		case R.id.tvupdatepwd:
			Intent localIntent2 = new Intent();
			localIntent2.setClass(this.activity, ResetPwdActivity.class);
			localIntent2.putExtra("username", this.activity.nameInput.getText().toString());
			this.activity.startActivity(localIntent2);
			break;
		case R.id.tv_QQ:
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
			Intent localIntent3 = new Intent();
			localIntent3.setClass(this.activity, ShareShouQuanActivity.class);
			this.activity.startActivity(localIntent3);
			break;
		}
		
	}

	final LoginNewActivity activity;
}
