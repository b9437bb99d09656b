/*
 * Runs on the handler's thread. It puts the loaded bitmap into the icon view of the notification's
 * layout and reposts the notification under the id the loader was given.
 */
package com.solmera.gamecenter.download;

import android.graphics.Bitmap;

import com.solmera.gamecenter.R;

	/**
	 * 在主线程刷新游戏图标
	 */
class IconUpdateRunnable implements Runnable {
	final IconLoaderThread loader;
	final Bitmap bitmap;

	IconUpdateRunnable(IconLoaderThread loader, Bitmap bitmap) {
		super();
		this.loader = loader;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (loader.notification != null && loader.notification.contentView != null) {
			loader.notification.contentView
					.setImageViewBitmap(R.id.unzip_notication_icon, bitmap);
			// Posts UnzipManager's shared notification, which is the same object the loader
			// captured when loadIconAndNotify started it.
			loader.manager.notify(loader.notifyId, loader.owner.notification);
		}
	}
	
}
