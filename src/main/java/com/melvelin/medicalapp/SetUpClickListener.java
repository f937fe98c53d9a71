/*
 * Dispatches clicks on the settings screen by view id: login and register open the login screen,
 * the suggestion, about and authorization rows open their own activities, and the four social
 * buttons pick a ShareSDK platform and start authorization. The download row opens a one-key share
 * panel carrying the app's download link, and the back-login row offers a logout confirmation
 * dialog. For each social button the activity is registered as the platform's action listener, so
 * it receives the authorization result.
 */
package com.melvelin.medicalapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.TwitterShareCustomizer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import cn.sharesdk.onekeyshare.OnekeyShare;

final class SetUpClickListener
    implements android.view.View.OnClickListener
{
    final SetUpActivity activity;
    
    SetUpClickListener(SetUpActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        Intent intent;
        switch(view.getId())
        {
        // Login and register fall through to the same screen.
        case R.id.tv_login: 
        case R.id.tv_register: 
            intent = new Intent(activity, LoginNewActivity.class);
            activity.startActivity(intent);
            return;
        case R.id.loginInfo: 
            intent = new Intent();
            intent.setClass(activity, ShareShouQuanActivity.class);
            activity.startActivity(intent);
            return;
        case R.id.btn_QQ: 
            // authorizePlatform receives only the activity, so the chosen platform is handed over
            // through activity.platform, which has to be set first.
            activity.platform = ShareSDK.getPlatform(activity, QZone.NAME);
            activity.platform.setPlatformActionListener(activity);
            SetUpActivity.authorizePlatform(activity);
            return;
        case R.id.btn_RR: 
            activity.platform = ShareSDK.getPlatform(activity, Renren.NAME);
            activity.platform.setPlatformActionListener(activity);
            SetUpActivity.authorizePlatform(activity);
            return;
        case R.id.btn_SINA: 
            activity.platform = ShareSDK.getPlatform(activity, SinaWeibo.NAME);
            activity.platform.setPlatformActionListener(activity);
            SetUpActivity.authorizePlatform(activity);
            return;
        case R.id.btn_TenWB: 
            activity.platform = ShareSDK.getPlatform(activity, TencentWeibo.NAME);
            activity.platform.setPlatformActionListener(activity);
            SetUpActivity.authorizePlatform(activity);
            return;
        case R.id.lay_suggest: 
            intent = new Intent(activity, SuggestActivity.class);
            activity.startActivity(intent);
            return;
        case R.id.lay_aboutus:
            intent = new Intent(activity, AboutUSActivity.class);
            activity.startActivity(intent);
            return;
        case R.id.lay_xiazai:
            // If encoding fails, url stays empty and the share panel is still shown with an empty
            // link.
            String url = "";
            String nametemp = activity.context.getString(R.string.app_name);
            String name = null;
            try {
                name = URLEncoder.encode(nametemp, "utf-8");
                // The app name inside the download URL template is replaced by its UTF-8
                // URL-encoded form so a non-ASCII name stays valid in the link; for example a name
                // "A B" becomes "A+B".
                url = activity.context.getString(R.string.share_down_url).replace(nametemp, name);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            OnekeyShare oks = new OnekeyShare();
            oks.setNotification(R.drawable.logo, nametemp);
            oks.setTitle(activity.context.getString(R.string.share));
            oks.setTitleUrl(url);
            oks.setText(activity.context.getString(R.string.share_content)+url);
            // Expects a PNG named after the app under hxPath/pic on external storage, used as the
            // share image.
            String path = Environment.getExternalStorageDirectory().getPath() + "/hxPath/pic/" +nametemp+".png";
              oks.setImagePath(path);
            oks.setComment(activity.context.getString(R.string.share));
            oks.setSite(activity.context.getString(R.string.app_name));
            oks.setSiteUrl(url);
            oks.setLatitude(23.122620f);
            oks.setDialogMode();
            oks.setLongitude(113.372338f);
            oks.setShareContentCustomizeCallback(new TwitterShareCustomizer());
            oks.show(activity.context);
            return;
        case R.id.ccssBackLogin:
            // The visibility of the login info layout serves as the logged-in check: only when it
            // is shown is the logout dialog offered, otherwise a short toast is shown instead.
            if(activity.loginInfoLayout.getVisibility()==android.view.View.VISIBLE){
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");                
                builder.setMessage("您是否要退出账号?").setPositiveButton("确认退出", new LogoutConfirmListener(this)).setNegativeButton("取消", new CancelClickListener(this));
                AlertDialog alertDialog2 = builder.create();
                // Touching outside the dialog closes it, with the same effect as the negative
                // button.
                alertDialog2.setCanceledOnTouchOutside(true);    
                alertDialog2.show(); 
            }else{
                Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT).show();
            }
            
            return;
        default:
            return;
        }
    }

}
