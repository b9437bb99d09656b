/*
 * Names, locates, sizes and checks downloaded package files. getApkFileName forms
 * packageName_versionCode with a .dpk or .apk suffix. getApkFileInDir puts that name in the shared
 * download directory when external storage is mounted, and in internal files storage otherwise.
 * prepareApkFile resolves the same path and resizes it through setFileSize.
 */
package com.solmera.gamecenter.util;

import android.content.Context;
import android.text.TextUtils;

import com.solmera.gamecenter.log.Tracer;
import com.solmera.gamecenter.model.ApkDownloader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Apk文件管理类
 * 一些使用下载所用相关的函数
 * 主要功能：
 * 1。 构造安装文件路径
 * 
 */
public class ApkFileUtils {
	public static String getApkChannel(Context context) {
		String channelInfo = ChannelUtils.getChannelValue(context, "XY_CHANNEL");
		return channelInfo;
	}

	public static int dpToPx(Context context, float dip) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values: 3dp
		// at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 pixels.
		return (int) (dip * scale + 0.5f);
	}
	
	/**
	 * 校验安装包是否有效;<br>
	 * 1、文件是否存在;<br>
	 * 2、File文件是否损坏;<br>
	 * 
	 * @param apkFile
	 * @return
	 */
	public static boolean isApkFileValid(Context ctx, final File apkFile) {
		boolean result = false;
		// A null or absent file is invalid without any parsing.
		if (apkFile != null && apkFile.exists()) {
			if (FileUtils.isExternalStorageMounted()) {
				final String apkProviderName = PackageUtils.getArchivePackageName(ctx, apkFile.getAbsolutePath());
				// Validity rests on PackageUtils reading a non-empty package name from the
				// archive.
				result = (apkFile != null && apkFile.exists() && !TextUtils.isEmpty(apkProviderName));
			} else {
				final String apkProviderName = PackageUtils.getArchivePackageName(ctx, apkFile.getAbsolutePath());
				result = (apkFile != null && apkFile.exists() && !TextUtils.isEmpty(apkProviderName));
			}
		}
		return result;
	}
	
	/**
	 * 在本地手机上的保存文件名
	 * 包名_版本号.apk（appType为2时为.dpk）
	 */
	public static String getApkFileName(ApkDownloader apkDownloader) {
		String APKName = apkDownloader.packageName + "_" + apkDownloader.versionCode;
		// For packageName "a.b" and versionCode 3, appType 2 gives "a.b_3.dpk" and any other type
		// gives "a.b_3.apk".
		if(apkDownloader.appType == 2){
			APKName = APKName + ".dpk";
		}else{
			APKName = APKName + ".apk";
		}
		return APKName;
	}
	
	/**
	 * 在本次机器上的保存路径
	 * @param apkDownloader
	 * @return
	 */
	public static File getApkFile(Context context, ApkDownloader apkDownloader){
		String fileName = getApkFileName(apkDownloader);
		return getApkFileInDir(context, fileName);
	}
	
	public static File getApkFileInDir(Context context, String fileName) {
		// Storage state is read on each call, so the same name can resolve to different
		// directories if storage is mounted or unmounted between calls.
		if (FileUtils.isExternalStorageMounted()) {
			return new File(FileUtils.getApkDownloadDir(), fileName);
		} else {
			return new File(context.getFilesDir(), fileName);
		}
	}
	
	/**
	 * 预申请空间
	 * @param fileSize
	 * @return
	 */
	public static File prepareApkFile(Context context, String fileName, long fileSize) {
		File apkFile = getApkFileInDir(context, fileName);
		// setFileSize logs and swallows its errors, so the returned file may not have the
		// requested size.
		setFileSize(apkFile, fileSize);
		return apkFile;
	}
	
	public static void setFileSize(File file, long length){
		RandomAccessFile fileOutputStream = null;
		FileChannel fileChannel = null;
		try {
			if(!file.exists()) {
				file.createNewFile();
			}
			fileOutputStream = new RandomAccessFile(file, "rw");
			fileChannel = fileOutputStream.getChannel();
			long fileLength = fileChannel.size();
			// Growing writes one zero byte at offset length - 1, which extends the file to exactly
			// length bytes. For example, length 100 on an empty file writes at 99, giving size
			// 100. A shorter target truncates, and an equal one is left as is.
			if(length > fileLength) {
				fileChannel.write(ByteBuffer.allocate(1), length - 1);
			} else if(length < fileLength) {
				fileChannel.truncate(length);
			}
			// Logs the size read before resizing, not the new size.
			Tracer.getInstance().debug("apk file size = " + fileLength);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(fileChannel != null)
					fileChannel.close();
				if(fileOutputStream != null)
					fileOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public static void writeFileRange(File file, Byte[] value,
			long rangeStart, long rangeEnd) {
		
	}
}
