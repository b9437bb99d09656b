/*
 * Holds per-download notification state: the system NotificationManager, an id derived from the
 * app's version code, the app name and the download task. The NotifyStatus codes name the states a
 * download notification can take; they skip 2 and 7, and 100 marks full progress.
 */
package com.solmera.gamecenter.install;

import android.app.NotificationManager;
import android.content.Context;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.model.ApkDownloader;

import java.io.File;

public class DownloadNotifier {

	private Context context;
	private NotificationManager notificationManager;
	private int notificationId;
	
	private String  appName = null;
	private ApplicationDownloadTask taskListener = null;

	public interface NotifyStatus {
		int STATUS_NONE = 0; // 没有通知
		int STATUS_STARTED = 1; // 正在启动
		int STATUS_PROGRESS = 3; // 下载中
		int STATUS_PAUSED = 4; // 暂停
		int STATUS_FAILED = 5; // 失败
		int STATUS_CANCELLED = 6; // 取消
		int STATUS_INSTALLING = 8; // 安装
		int STATUS_COMPLETED = 9; // 下载完成
		int STATUS_FULL_PROGRESS = 100; // 100%完成
	}

	public DownloadNotifier(Context context2, ApkDownloader mApkDownloader,
			ApplicationDownloadTask mTaskListener) {
		this.context = context2;
		this.taskListener = mTaskListener;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			// For example, versionCode 12 gives id 100012, so two downloads with equal version
			// codes share one id.
			notificationId = mApkDownloader.versionCode + 100000;
		} catch (Exception e) {
			// Falls back to a random id from 0 to 999 when reading the version code throws.
			notificationId = (int) (Math.random() * 1000);
		}
		appName = mApkDownloader.appName;
	}
	
	public void onStart() {
		
	}
	
	public void onComplete(File file) {
		
	}
	
	public void onError(String error) {
		
	}

}
