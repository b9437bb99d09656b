/*
 * Keeps bitmaps as compressed files in a folder under the app's cache directory, with one file per
 * key. putBitmap writes a file and then trims the folder. getBitmap decodes the file and refreshes
 * its modified time. Reads therefore count as recent use when trim deletes files oldest-first
 * until the total size fits diskCacheSize. Writes, trimming and clear are synchronized on the
 * cache, while reads are not.
 */
package com.android.volley.http.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Image cache on disk: one file per key under the app's cache dir, oldest files dropped once the
 * folder passes diskCacheSize bytes.
 */
public class DiskLruImageCache implements ImageCache {
	private final File cacheFolder;
	private final int diskCacheSize;
	private final Bitmap.CompressFormat compressFormat;
	private final int quality;

	public DiskLruImageCache(Context context, String uniqueName, int diskCacheSize, Bitmap.CompressFormat compressFormat, int quality) {
		this.cacheFolder = new File(context.getCacheDir(), uniqueName);
		this.diskCacheSize = diskCacheSize;
		this.compressFormat = compressFormat;
		this.quality = quality;
		// The folder is created up front so that later writes into it can open their files.
		cacheFolder.mkdirs();
	}

	public File getCacheFolder() {
		return cacheFolder;
	}

	// Volley's keys hold size and url ("#W0#H0#S7http://..."): the file is named by their hash.
	private File fileOf(String key) {
		// The name joins the hex hash of the key with the key's length. Two different keys collide
		// only if both the hash and the length match.
		return new File(cacheFolder, Integer.toHexString(key.hashCode()) + "_" + key.length());
	}

	@Override
	public Bitmap getBitmap(String key) {
		File file = fileOf(key);
		if (!file.exists()) {
			return null;
		}
		// Touching the file on a hit moves it to the back of trim's oldest-first order.
		file.setLastModified(System.currentTimeMillis());
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	@Override
	public synchronized void putBitmap(String key, Bitmap bitmap) {
		try {
			// Storing a key again overwrites its existing file.
			OutputStream out = new FileOutputStream(fileOf(key));
			try {
				bitmap.compress(compressFormat, quality, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// After a failed write, trim is skipped.
			return;
		}
		trim();
	}

	private void trim() {
		File[] files = cacheFolder.listFiles();
		if (files == null) {
			return;
		}
		long size = 0;
		for (File f : files) {
			size += f.length();
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		// Example with a limit of 100 bytes and files of 60, 50 and 30 bytes, oldest first: the
		// total is 140, deleting the 60-byte file leaves 80, and the loop stops.
		for (int i = 0; i < files.length && size > diskCacheSize; i++) {
			size -= files[i].length();
			files[i].delete();
		}
	}

	@Override
	public synchronized void clear() {
		File[] files = cacheFolder.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
