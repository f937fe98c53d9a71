/*
 * Stores downloaded bitmaps on external storage and checks whether one is already there.
 * saveBitmap is static, so the download thread can call it without an instance. It writes a JPEG
 * to the path it is given, and only when the external storage state is "mounted". getCacheDirPath
 * and isCached both work in the app's external files directory, which the loader uses to build
 * save paths.
 */
package com.melvelin.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 提供图片的磁盘缓存功能
 */
public class DiskCache {
	private static final String tag = DiskCache.class.getSimpleName();
	private Context context;
	public DiskCache(Context context) {
		this.context = context;
	}
	/**
	 * 如果sd卡存在则保存到sd卡
	 * @param imgPath　图片保存路径
	 * @param bitmap　图片的位图
	 */
	public static void saveBitmap(String imgPath, Bitmap bitmap) {
		// "mounted" is the value of Environment.MEDIA_MOUNTED.
		boolean sdCardExist = "mounted".equals(android.os.Environment.getExternalStorageState());
		// A null bitmap or unmounted storage skips the write silently, and the caller is not told.
		if (sdCardExist && bitmap != null) {
			try {
			File file = new File(imgPath);
			FileOutputStream fos = new FileOutputStream(file);
			// Quality 100 keeps the most detail JPEG allows, but JPEG drops any transparency the
			// bitmap had.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			
			} catch (FileNotFoundException e) {
				// Failures are only logged; the method returns normally either way.
				Log.i(tag, e.getMessage());
			} catch (IOException e) {
				Log.i(tag, e.getMessage());
			}
		}
	}
	/**
	 * 获取缓存图片保存路径
	 */
	public final String getCacheDirPath() {
		File cachedir = this.context.getExternalFilesDir(null);
		// Returns null when the external files directory is unavailable, for example when storage
		// is not mounted.
		return cachedir != null ? cachedir.getAbsolutePath() : null;
	}
	/**
	 * 判断文件是不是已经存在
	 * @param imgName 文件名称
	 * @return true 存在 false 不存在
	 */
	public final boolean isCached(String imgName) {
		File cachedir = this.context.getExternalFilesDir(null);
		// If cachedir is null, File treats imgName as a path relative to the working directory.
		File cachedImg = new File(cachedir, imgName);
		return cachedImg.exists();
	}
}
