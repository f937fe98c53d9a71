/*
 * Shows one web image, whose URL comes from the "image" extra, in a zoomable view that closes
 * through WebImageCloseListener. WebImageDownloadTask is started with that URL. The loading dialog
 * is created lazily by showLoading and released by dismissLoading, which onDestroy also calls so
 * the dialog does not outlive the activity.
 */
package com.melvelin.medicalapp;

import android.os.Bundle;

import com.melvelin.common.LoadingDialog;
import com.melvelin.gccss_33.R;
import com.melvelin.imagecache.CachedImageLoader;

public class ShowWebImageActivity extends MyActivity{
	private String imageUrl = null;     //保存需要显示的图片url
	private CachedImageLoader imageLoader;   //图片下载器 
	ZoomableImageView imageView = null;
	LoadingDialog loadingDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showwebimage);
		
		//获取传递过来的网络图片url
		imageUrl=this.getIntent().getStringExtra("image");
		imageLoader=new CachedImageLoader(this);
		
		imageView = (ZoomableImageView)findViewById(R.id.show_webimage_imageview);
		imageView.setListener(new WebImageCloseListener(this));
		
		new WebImageDownloadTask(this).execute(new String[]{imageUrl});
	}
	
	@Override
	protected void onDestroy() {
		dismissLoading();
		super.onDestroy();
	}
	
	/**
	 * Clears the field after dismissing, so a second call does nothing and a later showLoading
	 * builds a new dialog.
	 */
	final void dismissLoading() {
		if(loadingDialog!=null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	//按需创建并显示加载对话框
	static void showLoading(ShowWebImageActivity activity) {
		// Reuses the existing dialog, so repeated calls show the same one.
		if(activity.loadingDialog==null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		activity.loadingDialog.show();
	}
}
