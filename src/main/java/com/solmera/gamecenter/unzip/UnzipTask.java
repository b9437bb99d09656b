package com.solmera.gamecenter.unzip;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.download.task.SimpleAsyncTask;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.download.UnzipManager;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.util.FileUtils;
import com.solmera.gamecenter.util.PackageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 大游戏解压任务：.dpk包中的apk解压为下载目录下的 包名_版本号.apk，其余数据按包内路径解压到外存根目录。
 * 进度以arg1为999的消息交给ApplicationDownloadTask.listener，并显示在通知栏。
 */
public class UnzipTask extends SimpleAsyncTask<Void, Integer, Boolean> {
	private final ApkDownloader downloader;
	private final Context context;
	private final Handler handler = new Handler();

	public UnzipTask(ApkDownloader downloader, Context context) {
		this.downloader = downloader;
		this.context = context;
	}

	public ApkDownloader getDownloader() {
		return downloader;
	}

	private Message message() {
		Message msg = new Message();
		msg.obj = downloader.getPackageKey();
		msg.arg1 = 999;
		return msg;
	}

	@Override
	protected void onPreExecute() {
		if (ApplicationDownloadTask.listener != null) {
			ApplicationDownloadTask.listener.onStarted(message());
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		ZipFile zip = null;
		try {
			zip = new ZipFile(downloader.filePath);
			long total = 0, done = 0;
			for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
				total += Math.max(0, e.nextElement().getSize());
			}
			byte[] buffer = new byte[8192];
			int lastPercent = -1;
			for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
				ZipEntry entry = e.nextElement();
				File target = entry.getName().endsWith(".apk")
						? PackageUtils.getDownloadFile(context, downloader.packageName + "_" + downloader.versionCode + ".apk")
						: new File(Environment.getExternalStorageDirectory(), entry.getName());
				if (!entry.getName().endsWith(".apk") && !target.getCanonicalPath().startsWith(
						Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator)) {
					return false;
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				target.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					int read;
					while ((read = in.read(buffer)) != -1) {
						if (isCancelled()) {
							return false;
						}
						out.write(buffer, 0, read);
						done += read;
						int percent = total > 0 ? (int) (done * 100 / total) : 0;
						if (percent != lastPercent) {
							lastPercent = percent;
							publishProgress(percent);
						}
					}
				} finally {
					FileUtils.closeQuietly(in);
					FileUtils.closeQuietly(out);
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			FileUtils.closeQuietly(zip);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		UnzipManager.getInstance(context).showUnzipStatus(1, downloader.appName, values[0], downloader.iconUrl, handler);
		if (ApplicationDownloadTask.listener != null) {
			ApplicationDownloadTask.listener.onProgress(message(), values[0], 0, downloader.totalSize, 0);
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		UnzipManager manager = UnzipManager.getInstance(context);
		manager.cancelNotificationByType(1);
		if (ok) {
			manager.showDownloadStatus(2, downloader, handler);
			if (ApplicationDownloadTask.listener != null) {
				ApplicationDownloadTask.listener.onSucceeded(message());
			}
		} else {
			manager.showUnzipStatus(3, downloader.appName, 0, downloader.iconUrl, handler);
			if (ApplicationDownloadTask.listener != null) {
				ApplicationDownloadTask.listener.onFailed(message());
			}
		}
		// 结束本任务并开始下一个
		manager.cancel(downloader.getPackageKey());
		if (ok && PreferenceStoreProvider.getDefaultStore(context).getBoolean("autoInstall", true)) {
			PackageUtils.startInstall(context, downloader);
		}
	}
}
