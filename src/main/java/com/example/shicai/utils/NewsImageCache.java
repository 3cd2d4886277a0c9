/*
 * Volley's ImageCache backed by one process-wide LruCache of bitmaps keyed by URL, with size
 * counted in kilobytes.
 */
package com.example.shicai.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 图片内存缓存，全应用一份
 */
public class NewsImageCache implements ImageLoader.ImageCache {
	private static NewsImageCache instance;
	private LruCache<String, Bitmap> cache;

	private NewsImageCache() {
		// A quarter of the heap, counted in kilobytes.
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 4)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Uses the same unit as the limit: a 100 by 100 bitmap with 400 row bytes counts
				// 400 × 100 / 1024 = 39, and one under 1 KB counts 0.
				return value.getRowBytes() * value.getHeight() / 1024;
			}
		};
	}

	/**
	 * synchronized keeps two concurrent first calls from building two caches.
	 */
	public static synchronized NewsImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new NewsImageCache();
		}
		return instance;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
