/*
 * Shares the prepared title, text and image to Tencent Weibo when its entry in the share popup is
 * clicked, reporting the result to the CommunityAdapter.
 */
package com.melvelin.binglihui;

import android.view.View;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;

final class TencentWeiboShareListener implements View.OnClickListener{

	ShareDialogListener parent;
	String title;
	String text;
	String path;
	PopupWindow popupWindow;
	
	TencentWeiboShareListener(ShareDialogListener _parent, String _title, String _text, String _path, PopupWindow _popupWindow) {
		this.parent = _parent;
		this.title = _title;
		this.text = _text;
		this.path = _path;
		this.popupWindow = _popupWindow;
	}
	
	@Override
	public void onClick(View arg0) {

		// The parameters are built as QQ.ShareParams and sent to the Tencent Weibo platform.
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		sp.setImagePath(path);
		sp.setShareType(4);
		Platform platform = ShareSDK.getPlatform(TencentWeibo.NAME);
		platform.setPlatformActionListener(parent.adapter); // 设置分享事件回调
		// SSO authorization is enabled here, after the listener is set and before the share call.
		platform.SSOSetting(true);
		// 执行图文分享
		platform.share(sp);
		popupWindow.dismiss();
	}

}
