/*
 * A single lazily created instance holds bitmaps keyed by URL. Volley's ImageLoader reads and
 * writes it through getBitmap and putBitmap, and the least recently used bitmaps are dropped once
 * the bytes held pass the limit.
 */
package com.ai.wocampus.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Volley's image cache for the ad pictures, an LRU cache sized to an eighth of the heap.
 */
public class LruImageCache implements ImageCache {

	private static LruImageCache instance = null;
	private final LruCache<String, Bitmap> cache;

	private LruImageCache() {
		// The limit is in bytes, to match sizeOf: a 64 MB heap gives about 8 MB of bitmaps.
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Bytes per row times rows: the bitmap's pixel memory.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public static LruImageCache instance() {
		if (instance == null) {
			instance = new LruImageCache();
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
