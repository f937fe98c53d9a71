/*
 * Builds and opens a OnekeyShare dialog for the page URL given at construction, filling the title,
 * text, comment and site from string resources. The image path points to a PNG named after the app
 * under hxPath/pic on external storage. TwitterShareCustomizer is installed as the content
 * customize callback before the dialog is shown.
 */
package com.melvelin.knowledgeelement;

import android.os.Environment;
import android.view.View;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.TwitterShareCustomizer;

import cn.sharesdk.onekeyshare.OnekeyShare;

final class ShareClickListener implements android.view.View.OnClickListener {
	final KnowledgeEleFirFragment fragment;
	final String shareUrl;

	ShareClickListener(KnowledgeEleFirFragment fragment, String url) {
		this.fragment = fragment;
		shareUrl = url;
	}

	@Override
	public final void onClick(View v) {
		// Stops the pop-up menu animation first, as the collect button also does.
		KnowledgeEleFirFragment.popMenuLayout.clearAnimation();
		OnekeyShare onekeyshare = new OnekeyShare();
		// The app name serves as both the notification text and the image file name; an app name X
		// gives .../hxPath/pic/X.png.
		String appName = fragment.context.getString(R.string.app_name);
		// 分享时Notification的图标和文字
		onekeyshare.setNotification(R.drawable.logo, appName);
		// title标题
		onekeyshare.setTitle(fragment.context.getString(R.string.share));
		// titleUrl是标题的网络链接
		onekeyshare.setTitleUrl(shareUrl);
		// text是分享文本
		onekeyshare.setText(fragment.context
				.getString(R.string.share_content) + shareUrl);
		// imagePath是图片的本地路径
		onekeyshare.setImagePath(Environment.getExternalStorageDirectory()
				.getPath() + "/hxPath/pic/" + appName + ".png");// 确保SDcard下面存在此张图片
		// comment是对这条分享的评论
		onekeyshare.setComment(fragment.context
				.getString(R.string.share));
		// site是分享此内容的网站名称
		onekeyshare.setSite(fragment.context
				.getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		onekeyshare.setSiteUrl(shareUrl);

		onekeyshare.setLatitude(23.122620f);
		onekeyshare.setDialogMode();
		onekeyshare.setLongitude(113.372340f);
		onekeyshare.setShareContentCustomizeCallback(new TwitterShareCustomizer());
		onekeyshare.show(fragment.context);
	}
}
