/*
 * Shares the prepared title, text and image to QQ when its entry in the share popup is clicked,
 * reporting the result to the CommunityAdapter.
 */
package com.melvelin.binglihui;

import android.view.View;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

final class QqShareListener implements View.OnClickListener{

	ShareDialogListener parent;
	
	String title;
	String text;
	String path;
	PopupWindow popupWindow;
	
	QqShareListener(ShareDialogListener _parent, String _title, String _text, String _path, PopupWindow _popupWindow) {
		this.parent = _parent;
		this.title = _title;
		this.text = _text;
		this.path = _path;
		this.popupWindow = _popupWindow;
	}
	
	@Override
	public void onClick(View arg0) {		
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		// The title is reused as the comment, and the title URL is a fixed download link.
		sp.setComment(title);
		sp.setTitleUrl("http://openbox.mobilem.360.cn/index/d/sid/2584045");
		sp.setImagePath(path);
		Platform platform = ShareSDK.getPlatform(QQ.NAME);
		platform.setPlatformActionListener(parent.adapter); // 设置分享事件回调
		// 执行图文分享
		platform.share(sp);
		// Clears the stored QQ account in ShareSDK right after the share call, and the popup is
		// then closed.
		platform.removeAccount();
		popupWindow.dismiss();
	}

}
