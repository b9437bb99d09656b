/*
 * Holds one image cache, on disk or in memory, and a LockImageLoader built over RequestManager's
 * request queue. init creates both only once, until clearCache resets hasInit so the next init
 * rebuilds them. lock and unLock simply toggle the loader's lock flag. getCacheSize reports
 * directory sizes for disk-backed caches.
 */
package com.android.volley.http.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.cache.BitmapImageCache;
import com.android.volley.cache.LruImageCache;
import com.android.volley.http.RequestManager;
import com.android.volley.toolbox.ImageCache;
import com.android.volley.toolbox.LockImageLoader;
import com.solmera.gamecenter.util.GeneralUtils;

import java.io.File;

public class ImageCacheManager {
	public static enum CacheType { DISK, MEMORY }
	
	private static ImageCacheManager mInstance;
	private ImageCache mImageCache;
	private LockImageLoader mImageLoader;
	private boolean hasInit = false;
	private Context context;
	/**
	 * 10 * 1024 * 1024 = 10 485 760, which the one-argument init passes as the disk cache size.
	 */
	private final int MAX_MEMORY = 10 * 1024 * 1024;
	
	private ImageCacheManager() {
	}
	
	public static ImageCacheManager getInstance() {
		if (mInstance == null) {
			mInstance = new ImageCacheManager();
		}
		return mInstance;
	}
	
	public static ImageCacheManager getInstance(Context context) {
		return getInstance().init(context);
	}
	
	public ImageCacheManager init(Context context) {
		// The defaults are the unique name "bitmap", PNG compression at quality 70, and a disk
		// cache.
		return init(context, "bitmap", MAX_MEMORY, Bitmap.CompressFormat.PNG, 70, CacheType.DISK);
	}
	
	public ImageCacheManager init(Context context, String uniqueName, int diskCacheSize, Bitmap.CompressFormat compressFormat, int quality, CacheType type) {
		// Reinitializes when never initialized or when either piece is missing; otherwise the
		// arguments are ignored and the existing instance is returned.
		if (!hasInit || mImageCache == null || mImageLoader == null) {
			this.context = context;
			switch (type) {
			case DISK:
				mImageCache = new DiskLruImageCache(context, uniqueName, diskCacheSize, compressFormat, quality);
				break;
			case MEMORY:
				mImageCache = new LruImageCache();
				break;
			default:
				mImageCache = BitmapImageCache.getInstance(null);
				break;
			}
			// RequestManager must be initialized first, because getRequestQueue throws until the
			// queue exists.
			RequestManager.getInstance().init(context);
			mImageLoader = new LockImageLoader(RequestManager.getInstance().getRequestQueue(), mImageCache);
			hasInit = true;
		}
		return this;
	}
	
	@SuppressWarnings("unused")
	private static int calculateMemCacheSize(float percent) {
        if (percent < 0.05f || percent > 0.8f) {
            throw new IllegalArgumentException("setMemCacheSizePercent - percent must "
                    + "be between 0.05 and 0.8 (inclusive)");
        }

        return Math.round(Runtime.getRuntime().maxMemory() * percent / 1024.0f);
    }
	
	/**
	 * Throws IllegalStateException until init has built the loader.
	 */
	public LockImageLoader getImageLoader(){
		if(mImageLoader != null){
			return mImageLoader;
		}else{
			throw new IllegalStateException("ImageLoader not initialized");
		}
	}
	
	public void lock() {
		getImageLoader().setLock(true);
	}
	
	public void unLock() {
		getImageLoader().setLock(false);
	}
	
	public boolean isLock() {
		return getImageLoader().isLock();
	}
	
	/**
	 * Clears the image cache, then the request queue's cache, then a BitmapImageCache's own
	 * storage. Clearing the queue's cache throws if RequestManager was never initialized.
	 */
	public void clearCache() {
		if (mImageCache != null)
			mImageCache.clear();
		
		RequestManager.getInstance().getRequestQueue().getCache().clear();
		
		if (mImageCache instanceof BitmapImageCache)
			((BitmapImageCache)mImageCache).clearCache();
		
		// Forces the next init call to build a fresh cache and loader.
		hasInit = false;
	}
	
	/**
	 * For a disk cache, sums its folder plus the app cache directory unless they are the same
	 * path, so nothing is counted twice. A BitmapImageCache counts only the app cache directory,
	 * and an LruImageCache yields 0.
	 */
	public long getCacheSize() {
		long result = 0;
		if (mImageCache != null) {
			try {
				if (mImageCache instanceof DiskLruImageCache) {
					File folder = ((DiskLruImageCache) mImageCache).getCacheFolder();
					result = GeneralUtils.getDirSize(folder);
					
					if (context != null) {
						if (!folder.getAbsolutePath().equals(context.getCacheDir().getAbsolutePath()))
							result += GeneralUtils.getDirSize(context.getCacheDir());
					}
				
				} else if (mImageCache instanceof BitmapImageCache) {
					if (context != null) {
						result = GeneralUtils.getDirSize(context.getCacheDir());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
}
