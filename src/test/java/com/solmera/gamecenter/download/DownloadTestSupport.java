package com.solmera.gamecenter.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.download.task.DownloadService;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.database.DownloadDatabase;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.util.ApkInstaller;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Test support for the download engine: clears the process-wide singletons that would carry one
 * test's context into the next, gives the host's data partition a size (StatFs reads 0 under
 * Robolectric), and delivers the services the app started as the system would.
 */
public final class DownloadTestSupport {
	private static ServiceController<DownloadService> service;

	public static Application setUp() {
		try {
			for (Class<?> c : new Class<?>[] {AppDownloadManager.class, ApkDownloaderDao.class, DownloadDatabase.class, UnzipManager.class}) {
				Field f = c.getDeclaredField("instance");
				f.setAccessible(true);
				f.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		PreferenceStoreProvider.updateNumStore = PreferenceStoreProvider.shareStoreNew = PreferenceStoreProvider.shareStore = null;
		PreferenceStoreProvider.defaultStore = PreferenceStoreProvider.downloadedStore = null;
		AppDownloadManager.downloaders.clear();
		DownloadService.tasks.clear();
		ApplicationDownloadTask.listener = null;
		ApplicationDownloadTask.finishListener = null;
		ApkInstaller.pendingTasks.clear();
		service = null;
		// 4 GiB partition, 2 GiB free
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
		// created on the empty database, as at the app's start
		AppDownloadManager.getInstance(RuntimeEnvironment.getApplication());
		return RuntimeEnvironment.getApplication();
	}

	/** Hands every startService intent the app sent to DownloadService's onStartCommand. */
	public static int runStartedServices() {
		Application app = RuntimeEnvironment.getApplication();
		int n = 0;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
			if (service == null) {
				service = Robolectric.buildService(DownloadService.class, i).create();
			}
			service.withIntent(i).startCommand(0, ++n);
		}
		return n;
	}

	public static ApkDownloader record(String packageKey) {
		return ApkDownloaderDao.getInstance(RuntimeEnvironment.getApplication()).getByPackageKey(packageKey);
	}
}
