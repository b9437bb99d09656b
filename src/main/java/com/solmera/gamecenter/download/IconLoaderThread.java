/*
 * Downloads an icon image on a background thread and decodes it into a Bitmap. On success it
 * stores the bitmap in UnzipManager.iconCache under its URL, so later notifications skip the
 * network. It then posts an IconUpdateRunnable to the handler, so the notification is updated on
 * the handler's thread. It carries the notification, manager and id that loadIconAndNotify chose.
 */
package com.solmera.gamecenter.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步加载游戏图标，并设置给通知栏
 */
class IconLoaderThread extends Thread {
	final UnzipManager owner;
	final String iconUrl;
	final Handler handler;
	final Notification notification;
	final NotificationManager manager;
	final int notifyId;

	IconLoaderThread(UnzipManager owner, String iconUrl, Handler handler, Notification notification, NotificationManager manager, int notifyId) {
		super();
		this.owner = owner;
		this.iconUrl = iconUrl;
		this.handler = handler;
		this.notification = notification;
		this.manager = manager;
		this.notifyId = notifyId;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			URL url = new URL(iconUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only the connect timeout is set here; no read timeout is given.
			conn.setConnectTimeout(3000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.connect();
			
			// Only HTTP 200 is decoded. Any other code, or any exception, leaves bitmap null.
			if (conn.getResponseCode() == 200) {
				in = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(in);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// A null bitmap, from a failed request or from decodeStream rejecting the data, caches
		// nothing and leaves the notification without an icon. The next status update then tries
		// the network again.
		if (bitmap != null) {
			// 刷新图标
			owner.iconCache.put(iconUrl, bitmap);
			handler.post(new IconUpdateRunnable(this, bitmap));
		}
	}

}
