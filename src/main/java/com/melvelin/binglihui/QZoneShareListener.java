/*
 * Shares the app's promotion text and image to QZone when its entry in the share popup is clicked.
 * Success, error and cancel are reported to the CommunityAdapter, which acts as the ShareSDK
 * action listener.
 */
package com.melvelin.binglihui;

import android.view.View;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.melvelin.gccss_33.R;

final class QZoneShareListener implements View.OnClickListener{

	ShareDialogListener parent;
	PopupWindow popupWindow;
	String path;
	
	QZoneShareListener(ShareDialogListener _parent, PopupWindow _popupWindow, String _path) {
		this.parent = _parent;
		this.popupWindow = _popupWindow;
		this.path = _path;
	}
	
	@Override
	public void onClick(View arg0) {

		// 消失
		popupWindow.dismiss();
		// The parameters are built as QQ.ShareParams; title and title URL are both filled from the
		// same share string resource.
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setTitle(parent.adapter.context.getString(R.string.share));
		sp.setTitleUrl(parent.adapter.context.getString(R.string.share));
		// The text is the share_content resource followed by a fixed download link.
		sp.setText(parent.adapter.context.getString(R.string.share_content)
				+ "http://openbox.mobilem.360.cn/index/d/sid/2584045");
		sp.setImagePath(path);
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		// The adapter receives the result and shows the toast through its handleMessage.
		qzone.setPlatformActionListener(parent.adapter); // 设置分享事件回调
		// 执行图文分享
		qzone.share(sp);
		popupWindow.dismiss();
	}

}
