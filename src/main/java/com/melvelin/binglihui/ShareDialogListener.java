/*
 * Builds and shows the full-screen share popup for a community note. It inflates the share layout,
 * prepares the title, text and image path once, and gives each platform entry its own listener
 * holding those values and the popup; the cancel entry and the popup's background close it.
 */
package com.melvelin.binglihui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

final class ShareDialogListener implements View.OnClickListener{

	CommunityAdapter adapter;
	
	ShareDialogListener(CommunityAdapter _adapter){
		this.adapter = _adapter;
	}
	
	@Override
	public void onClick(View v) {
		// 分享
		View shareView = LayoutInflater.from(adapter.context).inflate(R.layout.dialog_zhuanfa, null);
		// Full-screen in both directions and not focusable at first; focus is enabled below so the
		// popup takes touches and the back key.
		final PopupWindow popupWindow = new PopupWindow(shareView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		// 设置Popupwindow的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置Popupwindow点击外面就可以消失
		popupWindow.setOutsideTouchable(true);
		// 设置Popupwindow可以获得焦点
		popupWindow.setFocusable(true);
		// 点击QQ分享
		LinearLayout qqLayout = (LinearLayout) shareView
				.findViewById(R.id.tv_QQ);
		// QQ空间
		LinearLayout qzoneLayout = (LinearLayout) shareView
				.findViewById(R.id.tv_kongjian);
		// 腾讯微博
		LinearLayout tencentWeiboLayout = (LinearLayout) shareView
				.findViewById(R.id.tengxunweibo);
		// 新浪微博
		LinearLayout sinaWeiboLayout = (LinearLayout) shareView
				.findViewById(R.id.tv_xinliang);
		// 取消分享
		TextView cancelView = (TextView) shareView
				.findViewById(R.id.quxiao_zf);

		// The image path is built from external storage, a fixed folder and the app name, for
		// example an app name "abc" gives "<sdcard>/hxPath/pic/abc.png".
		final String appName = adapter.context.getString(R.string.app_name);
		String sdcard = Environment.getExternalStorageDirectory().getPath();
		String path = sdcard + "/hxPath/pic/" + appName + ".png";
		final String title = adapter.context.getString(R.string.share);
		// The share text is the share_content resource followed by a fixed download link.
		final String text = adapter.context.getString(R.string.share_content)
				+ "http://openbox.mobilem.360.cn/index/d/sid/2584045";

		// QQ
		qqLayout.setOnClickListener(new QqShareListener(ShareDialogListener.this, title, text, path, popupWindow));

		// QQ空间
		qzoneLayout.setOnClickListener(new QZoneShareListener(ShareDialogListener.this, popupWindow, path));
		
		tencentWeiboLayout.setOnClickListener(new TencentWeiboShareListener(ShareDialogListener.this, title, text, path, popupWindow));
		
		sinaWeiboLayout.setOnClickListener(new SinaWeiboShareListener(ShareDialogListener.this, title, text, path, popupWindow));
		
		cancelView.setOnClickListener(new DismissPopupListener(ShareDialogListener.this, popupWindow));

		shareView.setOnClickListener(new DismissOutsideListener(ShareDialogListener.this, popupWindow));

		// Anchored at the bottom of the window; shareView only serves to give the popup a window
		// token.
		popupWindow.showAtLocation(shareView, Gravity.BOTTOM, 0, 0);
	
	}

}
