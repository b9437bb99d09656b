package com.solmera.gamecenter.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.solmera.gamecenter.util.ApkFileUtils;
import com.solmera.gamecenter.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载客户端新版本（AppUpdateManager.startUpdateService 启动），进度以广播
 * com.solmera.communication.RECEIVER（int progress）发给 ForceUpdateDialog。
 * UpdateType "1" 为用户点击升级，下载完成后安装；"2" 为 Wi-Fi 下后台下载，只存文件。
 */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		if (intent == null) {
			return START_NOT_STICKY;
		}
		new Thread("UpdateService") {
			@Override
			public void run() {
				download(intent.getStringExtra("UpdateUrl"), intent.getStringExtra("UpdateName"),
						"1".equals(intent.getStringExtra("UpdateType")));
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	void download(String url, String name, boolean install) {
		// 与 UpdateResponseListener 查找已下载 apk 的目录一致
		File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? ApkFileUtils.getApkFileInDir(this, "xygame") : getCacheDir();
		dir.mkdirs();
		File apkFile = new File(dir, name);
		File tmpFile = new File(dir, name + ".tmp");
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			long total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(tmpFile);
			byte[] buffer = new byte[8192];
			long done = 0;
			int lastProgress = -1;
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
				done += n;
				int progress = total > 0 ? (int) (done * 100 / total) : 0;
				if (progress != lastProgress && progress < 100) {
					sendProgress(progress);
					lastProgress = progress;
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			tmpFile.renameTo(apkFile);
			sendProgress(100);
			if (install) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			tmpFile.delete();
		} finally {
			FileUtils.closeQuietly(out);
			FileUtils.closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void sendProgress(int progress) {
		Intent intent = new Intent("com.solmera.communication.RECEIVER");
		intent.putExtra("progress", progress);
		sendBroadcast(intent);
	}
}
