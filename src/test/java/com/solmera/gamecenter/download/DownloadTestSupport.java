package com.solmera.gamecenter.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.solmera.download.task.DownloadService;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Test support for the download engine: a clean start (StubServerRule.reset) with the download
 * manager created, for tests without the rule, and delivers the services the app started as the system would.
 */
public final class DownloadTestSupport {
	private static ServiceController<DownloadService> service;

	public static Application setUp() {
		StubServerRule.reset();
		service = null;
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

	/** A game as the app's lists hand it to the download manager, its APK served by the stand-in server. */
	public static AppRes game(StubServer stub, String pkg, int vc, String name) {
		AppRes res = new AppRes();
		res.setF_packagename(pkg);
		res.setF_version_code("" + vc);
		res.setF_version("1.0");
		res.setF_appname(name);
		res.setF_apptype(1);
		res.setF_downloadurl(stub.base() + "/files/" + pkg + "_" + vc + ".apk");
		return res;
	}
}
