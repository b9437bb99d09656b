/*
 * Follows a zip-packed large game from its downloaded archive to installation, driven through
 * UnzipManager and the notifications it posts. The test copies the stub server's zip to where
 * ApkFileUtils expects the download and asks UnzipManager to show its status. It then taps the
 * idle notification by handing its saved intent to UnzipReceiver. Unzipping yields an APK in the
 * download folder and an OBB under external storage, followed by a done notification whose
 * PendingIntent opens the system installer on that APK.
 */
package com.solmera.gamecenter.download;

import static com.solmera.gamecenter.StubServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.receiver.UnzipReceiver;
import com.solmera.gamecenter.util.ApkFileUtils;
import com.solmera.gamecenter.util.PackageUtils;

import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The zip-packed large game unzips from its notification, and the done notification installs it. */
@RunWith(RobolectricTestRunner.class)
public class UnzipTaskTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void downloadedZipGameUnzipsAndInstallsFromItsNotifications() throws Exception {
		Application app = DownloadTestSupport.setUp();
		PreferenceStoreProvider.getDefaultStore(app).putBoolean("autoInstall", false);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// the stand-in's large game as the engine leaves it: the downloaded zip saved as .dpk
		ApkDownloader d = largeGame("dragonlegend", 152, "龙之传说");
		// The path ApkFileUtils gives for the record is where the download would have been
		// written, and the zip is copied there unchanged.
		File dpk = ApkFileUtils.getApkFile(app, d);
		try (InputStream in = new URL(server.stub.base() + "/files/com.example.dragonlegend_152.zip").openConnection(Proxy.NO_PROXY).getInputStream()) {
			Files.copy(in, dpk.toPath());
		}
		d.filePath = dpk.getPath();

		// Calling showDownloadStatus with 0 for this record leads to the idle notification the
		// next line waits for.
		UnzipManager.getInstance(app).showDownloadStatus(0, d, new Handler());
		assertTrue(idleUntil(() -> shadowOf(nm).getNotification(UnzipManager.NOTIFY_ID_IDLE) != null));
		// Tapping starts the unzip task. The wait ends once no task is left for the package key
		// and the done notification has been posted.
		tap(app, shadowOf(nm).getNotification(UnzipManager.NOTIFY_ID_IDLE));
		assertTrue(idleUntil(() -> UnzipManager.getInstance(app).getTask(d.getPackageKey()) == null
				&& shadowOf(nm).getNotification(UnzipManager.NOTIFY_ID_DONE) != null));

		File apk = PackageUtils.getDownloadFile(app, "com.example.dragonlegend_152.apk");
		assertTrue(PackageUtils.isApkValid(app, apk));
		// The OBB goes to Android/obb/<package>/main.<versionCode>.<package>.obb, here with
		// version 152.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/obb/com.example.dragonlegend/main.152.com.example.dragonlegend.obb").isFile());

		// another large game's "waiting" notification leaves this one's tap working
		PendingIntent done = shadowOf(nm).getNotification(UnzipManager.NOTIFY_ID_DONE).contentIntent;
		ApkDownloader other = largeGame("swordsky", 210, "仙剑天穹");
		UnzipManager.getInstance(app).showDownloadStatus(0, other, new Handler());
		assertTrue(idleUntil(() -> shadowOf(nm).getNotification(UnzipManager.NOTIFY_ID_IDLE) != null));
		done.send();
		// Idling the main looper lets the broadcast from send reach its receiver before the
		// started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
	}

	/**
	 * Builds a record for an appType 2 game named com.example.<name>, with its icon URL on the
	 * stub server. The file path is left for the caller to set.
	 */
	private ApkDownloader largeGame(String name, int versionCode, String appName) {
		ApkDownloader d = new ApkDownloader();
		d.packageName = "com.example." + name;
		d.versionCode = versionCode;
		d.appType = 2;
		d.appName = appName;
		d.iconUrl = server.stub.base() + "/img/icon/" + name + ".png";
		return d;
	}

	private static void tap(Application app, Notification n) {
		// Delivers the intent saved in the notification's PendingIntent straight to UnzipReceiver
		// instead of sending it.
		new UnzipReceiver().onReceive(app, shadowOf(n.contentIntent).getSavedIntent());
	}
}
