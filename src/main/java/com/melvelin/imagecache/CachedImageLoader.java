package com.melvelin.imagecache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Looks in memory, then on disk, then downloads; only the first two hand a bitmap back directly.
 */
public final class CachedImageLoader {
	/**
	 * 多线程下载核心线程池
	 */
	private ExecutorService executor = null;
	/**
	 * 内存缓存
	 */
	MemoryCacheOwner memoryCache = new MemoryCacheOwner();

	/**
	 * The pool has a fixed ten threads, so further downloads queue until a thread is free.
	 */
	public CachedImageLoader(Context context) {
		// Must exist before getBitmap, which builds every save path from its directory.
		diskCache = new DiskCache(context);
		executor = Executors.newFixedThreadPool(10);
	}
	/**
	 * 根据url加载图片返回Bitmap，先查找内存，再查找磁盘
	 */
	@SuppressLint("HandlerLeak")
	public final Bitmap getBitmap(ImageView imageView,String imageUrl,ImageCallback callBack)
	{
		if(imageUrl == null|| imageUrl.equals("")){
			// An empty url gets neither a download nor a callback, only null.
			return null;
		}
		String savePath = null;
		//获取缓存目录
		String appCacheDir = CachedImageLoader.this.diskCache.getCacheDirPath();
		//拼装图片保存路径
		savePath = appCacheDir + "/" + Uri.encode(imageUrl);
		//先从内存缓存中获取Bitmap
		Bitmap bitmap = memoryCache.get(imageUrl);
		// A memory hit returns at once and never touches the disk or the pool.
		if(bitmap!=null){
			//内存中存在
			Log.i("aaaa", "image exists in memory");
		}
		else 
		{
			//内存中不存在
			String fileName = Uri.encode(imageUrl);
			// The cached file is named by the whole url, encoded, so two urls ending in the same
			// file name keep their own files.
			if(CachedImageLoader.this.diskCache.isCached(fileName)){
                //文件中存在
				Log.i("aaaa", "image exists in file" + fileName);
				//从文件中读取
				bitmap = BitmapFactory.decodeFile(savePath);
				//将读取到的文件保存到内存缓存
				memoryCache.put(imageUrl, bitmap);
			}
			else 
			{
				//文件中不存在
				//建立Handler处理下载后的消息，通知UI回调
				Handler handler = new LoadHandler(this,callBack,imageView);					
				//开启多线程进行异步加载
				DownloadThread downloadTask = new DownloadThread(this,imageUrl,savePath,handler);
				// The caller gets null now; the bitmap arrives later through the callback, on the
				// thread that built the handler.
				executor.execute(downloadTask);//下载
				return null;//后面UI回调中可处理
			}
		}
		// A disk hit that fails to decode returns null with no download and no callback, and
		// nothing is cached in memory.
		return bitmap;//内存中或文件中获取到
	}
	//磁盘缓存
	DiskCache diskCache;
}
