/*
 * An LRU cache of bitmaps keyed by string. It is capped at 4 MiB measured in bytes, and it evicts
 * the least recently used entries once that cap is passed.
 */
package com.melvelin.imagecache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 提供Bitmap的缓存保存
 * 内存缓存
 */
final class MemoryCache extends LruCache<String, Bitmap> {
	final MemoryCacheOwner owner;
	
	MemoryCache(MemoryCacheOwner owner) {
		super(4 * 1024 * 1024);//总共分配4M内存作为缓存
		this.owner = owner;
	}

	//计算每个缓存Bitmap的大小
	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Example: a 512×512 ARGB_8888 bitmap is 1,048,576 bytes, so four of them fill the
		// 4,194,304-byte cap.
		return value.getByteCount();
	}
}
