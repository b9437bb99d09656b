// Stand-in for the Volley fork's BitmapImageCache: one shared memory cache (the fork could retain it
// in a fragment; the argument is not used here).
package com.android.volley.cache;

public class BitmapImageCache extends LruImageCache {
	private static BitmapImageCache instance;

	public static synchronized BitmapImageCache getInstance(Object fragmentManager) {
		if (instance == null) {
			instance = new BitmapImageCache();
		}
		return instance;
	}

	public void clearCache() {
		clear();
	}
}
