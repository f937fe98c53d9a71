/*
 * Shares the prepared title, text and image to Sina Weibo when its entry in the share popup is
 * clicked, reporting the result to the CommunityAdapter.
 */
package com.melvelin.binglihui;

import android.view.View;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

final class SinaWeiboShareListener implements View.OnClickListener{

	ShareDialogListener parent;
	
	String title;
	String text;
	String path;
	PopupWindow popupWindow;
	
	SinaWeiboShareListener(ShareDialogListener _parent, String _title, String _text, String _path, PopupWindow _popupWinow) {
		this.parent = _parent;
		this.title = _title;
		this.text = _text;
		this.path = _path;
		this.popupWindow = _popupWinow;
	}

	@Override
	public void onClick(View v) {
		
		// The parameters are built as QQ.ShareParams and sent to the Sina Weibo platform.
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		sp.setImagePath(path);
		sp.setShareType(4);
		Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
		// SSO authorization is enabled before the share call, then the popup is closed.
		platform.SSOSetting(true); // 设置为SSO授权方式。
		platform.setPlatformActionListener(parent.adapter); // 设置分享事件回调
		// 执行图文分享
		platform.share(sp);
		popupWindow.dismiss();
	
	}

}
