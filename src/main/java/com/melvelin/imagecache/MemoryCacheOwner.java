package com.melvelin.imagecache;

import android.graphics.Bitmap;

/** Holds the loader's 4 MiB in-memory bitmap cache, keyed by url. */
final class MemoryCacheOwner {
	private final MemoryCache cache = new MemoryCache(this);

	Bitmap get(String url) {
		return cache.get(url);
	}

	void put(String url, Bitmap bitmap) {
		// Null bitmaps from failed decodes are skipped rather than cached.
		if (bitmap != null) {
			cache.put(url, bitmap);
		}
	}
}
