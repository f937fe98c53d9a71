/*
 * Lets the user link or unlink four ShareSDK platforms (QZone, Renren, Sina Weibo, Tencent Weibo),
 * each shown as a checked text view. Tapping a linked platform removes its account at once.
 * Tapping an unlinked one calls showUser(null), with this activity as the PlatformActionListener.
 * The callbacks onComplete, onError and onCancel pack an outcome code and the platform into a
 * Message and post it through UIHandler to handleMessage. handleMessage re-reads every platform on
 * success and shows a toast on failure or cancel. The single platform field is scratch space
 * reused by every lookup, so afterwards it holds only the last platform touched.
 */
package com.melvelin.medicalapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.melvelin.gccss_33.R;

import java.util.HashMap;

/**
 * 分享授权
 */
public class ShareShouQuanActivity extends MyActivity implements Handler.Callback, View.OnClickListener, PlatformActionListener{
	TextView backButton;

	/**
	 * Overwritten by refreshAuthState and onClick, so it is only meaningful right after the lookup
	 * that set it.
	 */
	Platform platform;
	CheckedTextView qqCheckBox,renrenCheckBox,sinaCheckBox,tencentCheckBox;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_shou_quan);
		qqCheckBox  = (CheckedTextView) findViewById(R.id.qqCheckedTextView);
		qqCheckBox.setOnClickListener(this);
		renrenCheckBox = (CheckedTextView) findViewById(R.id.renRenCheckedTextView);
		renrenCheckBox.setOnClickListener(this);
		sinaCheckBox  = (CheckedTextView) findViewById(R.id.xinLangWBCheckedTextView);
		sinaCheckBox.setOnClickListener(this);
		tencentCheckBox  = (CheckedTextView) findViewById(R.id.tengXunWBCheckedView);
		tencentCheckBox.setOnClickListener(this);
		// Must run after all four views are found, because it writes the check state and text of
		// each one.
		refreshAuthState();
	}
	
	
	/**
	 * For each platform, registers this activity as listener and checks the box when isValid() is
	 * true. When valid, it shows the stored user name, or the not-authorized text if no user id is
	 * stored. An invalid platform is unchecked, but its text is left as it was. The back button is
	 * also looked up and bound again on every call.
	 */
	private void refreshAuthState() {
		backButton = (TextView)findViewById(R.id.backbtn);
		backButton.setOnClickListener(this);
		platform = ShareSDK.getPlatform(this, QZone.NAME);
		platform.setPlatformActionListener(this);
		qqCheckBox.setChecked(platform.isValid());
		if(platform.isValid()){
			// A valid platform with no stored user id stays checked but is labelled as not yet
			// authorized.
			if(platform.getDb().getUserId() != null){
				qqCheckBox.setText(platform.getDb().getUserName());
			} else {
				qqCheckBox.setText(R.string.not_yet_authorized);
			}
		}
		platform = ShareSDK.getPlatform(this, Renren.NAME);
		platform.setPlatformActionListener(this);
		renrenCheckBox.setChecked(platform.isValid());
		if(platform.isValid()){
			if(platform.getDb().getUserId() != null){
				renrenCheckBox.setText(platform.getDb().getUserName());
			} else {
				renrenCheckBox.setText(R.string.not_yet_authorized);
			}
		}
		
		platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		platform.setPlatformActionListener(this);
		sinaCheckBox.setChecked(platform.isValid());
		if(platform.isValid()){
			if(platform.getDb().getUserId() != null){
				sinaCheckBox.setText(platform.getDb().getUserName());
			} else {
				sinaCheckBox.setText(R.string.not_yet_authorized);
			}
		}
		
		platform = ShareSDK.getPlatform(this, TencentWeibo.NAME);
		platform.setPlatformActionListener(this);
		tencentCheckBox.setChecked(platform.isValid());
		if(platform.isValid()){
			if(platform.getDb().getUserId() != null){
				tencentCheckBox.setText(platform.getDb().getUserName());
			} else {
				tencentCheckBox.setText(R.string.not_yet_authorized);
			}
		}
		
	}
	@Override
	public boolean handleMessage(Message msg) {
		// The platform is read only by the cancel branch below.
		Platform plat = (Platform) msg.obj;
		String text ="";
		
		// Turns the action code from the callback into a label; the label is used only when
		// building the cancel text.
		switch (msg.arg2) {
			case Platform.ACTION_AUTHORIZING: {
				text = "ACTION_AUTHORIZING";
			} break;
			case 2: {
				text = "ACTION_GETTING_FRIEND_LIST";
			} break;
			case 6: {
				text = "ACTION_FOLLOWING_USER";
			} break;
			case 5: {
				text = "ACTION_SENDING_DIRECT_MESSAGE";
			} break;
			case 7: {
				text = "ACTION_TIMELINE";
			} break;
			case Platform.ACTION_USER_INFOR: {
				text = "ACTION_USER_INFOR";
			} break;
			case Platform.ACTION_SHARE: {
				text = "ACTION_SHARE";
			} break;
			default: {
				text = "UNKNOWN";
			} break;
		}
		
		// The outcome codes are set by the listener callbacks: 1 by onComplete, 2 by onError, 3 by
		// onCancel.
		switch (msg.arg1) {
			case 1: { // 成功
				// Re-reads all four platforms rather than only plat, so the tapped box becomes
				// checked and shows the new user name.
				refreshAuthState();
			} break;
			case 2: { // 失败
				Toast.makeText(this, "获取授权失败", Toast.LENGTH_SHORT).show();
			} break;
			case 3: { // 取消
				text = plat.getName() + " canceled at " + text;
				Toast.makeText(this, "已取消授权", Toast.LENGTH_SHORT).show();
			} break;
		}
		
		// Returning false reports the message as not consumed by this callback.
		return false;
	}

	/**
	 * Posts outcome code 3 so the cancel toast is shown from handleMessage.
	 */
	@Override
	public void onCancel(Platform plat, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}


	/**
	 * The box is never checked here when linking starts. It changes only when onComplete leads to
	 * refreshAuthState, so a failed or cancelled attempt leaves it unchecked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			break;
		case R.id.qqCheckedTextView:
			platform = ShareSDK.getPlatform(this, QZone.NAME);
			// A platform that cannot be looked up is shown as not authorized.
			if(platform==null){
				qqCheckBox.setChecked(false);
				qqCheckBox.setText(R.string.not_yet_authorized);
			} else {
				if(platform.isValid()){
					// Unlinking takes effect at once without a callback, so the view is reset
					// right here.
					platform.removeAccount();
					qqCheckBox.setChecked(false);
					qqCheckBox.setText(R.string.not_yet_authorized);
				}else {
					platform.setPlatformActionListener(this);
					// The listener is set again before the call so the outcome returns to this
					// activity.
					platform.showUser(null);
				}
			}
			
			break;
		case R.id.renRenCheckedTextView:
			platform = ShareSDK.getPlatform(this, Renren.NAME);
			if(platform==null){
				renrenCheckBox.setChecked(false);
				renrenCheckBox.setText(R.string.not_yet_authorized);
			} else {
				if(platform.isValid()){
					platform.removeAccount();
					renrenCheckBox.setChecked(false);
					renrenCheckBox.setText(R.string.not_yet_authorized);
				}else {
					platform.setPlatformActionListener(this);
					platform.showUser(null);
				}
			}
			
			break;
		case R.id.xinLangWBCheckedTextView:
			platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			if(platform==null){
				sinaCheckBox.setChecked(false);
				sinaCheckBox.setText(R.string.not_yet_authorized);
			} else {
				if(platform.isValid()){
					platform.removeAccount();
					sinaCheckBox.setChecked(false);
					sinaCheckBox.setText(R.string.not_yet_authorized);
				}else {
					platform.setPlatformActionListener(this);
					platform.showUser(null);
				}
			}
			
			break;
		case R.id.tengXunWBCheckedView:
			platform = ShareSDK.getPlatform(this, TencentWeibo.NAME);
			if(platform==null){
				tencentCheckBox.setChecked(false);
				tencentCheckBox.setText(R.string.not_yet_authorized);
			} else {
				if(platform.isValid()){
					platform.removeAccount();
					tencentCheckBox.setChecked(false);
					tencentCheckBox.setText(R.string.not_yet_authorized);
				}else {
					platform.setPlatformActionListener(this);
					platform.showUser(null);
				}
			}
			
			break;
		default:
			break;
		}
	}
	@Override
	public void onComplete(Platform plat, int action, HashMap res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.share_shou_quan, menu);
		return true;
	}

}
