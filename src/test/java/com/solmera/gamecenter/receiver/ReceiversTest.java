/*
 * Tests AppOperationReceiver, AppGlobalReceiver and the receiver for push messages. Each is handed
 * the intents the system or the push SDK would send, and the test checks the resulting download
 * records, notifications, toasts and started activities. Most receivers are called directly
 * through onReceive, while the push test broadcasts and idles the main looper so the app's
 * registered receiver gets the message. Notification taps go through tap, which creates the
 * receiver named in the PendingIntent's saved intent.
 */
package com.solmera.gamecenter.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.DetailActivity;
import com.solmera.gamecenter.activity.DownloadManagerActivity;
import com.solmera.gamecenter.activity.MainActivity;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.download.DownloadTestSupport;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.model.PushInfo;
import com.solmera.gamecenter.util.ApkFileUtils;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The receivers the manifest registers, driven by the broadcasts the system delivers. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
	private Application app;
	private NotificationManager notifications;

	@Before
	public void setUp() {
		app = DownloadTestSupport.setUp();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Taps a notification: its PendingIntent's broadcast goes to the receiver it names. */
	private void tap(Notification n) throws Exception {
		// Only broadcast PendingIntents fit here: the saved intent must name a BroadcastReceiver
		// class with a no-argument constructor, which is created by reflection and given the
		// intent.
		Intent intent = shadowOf(n.contentIntent).getSavedIntent();
		((BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).newInstance()).onReceive(app, intent);
	}

	@Test
	public void packageAddedMarksTheDownloadInstalledAndDeletesTheApk() throws Exception {
		ApkDownloader d = new ApkDownloader();
		d.packageName = "com.example.game";
		d.versionCode = 12;
		d.appName = "Game";
		d.downloadStatus = 1003;
		// Saves a record at status 1003 and creates an empty file at its APK path, so the
		// receiver's deletion of that file can be observed.
		ApkDownloaderDao.getInstance(app).saveDownloader(app, d);
		File apk = ApkFileUtils.getApkFile(app, d);
		new FileOutputStream(apk).close();
		PackageInfo info = new PackageInfo();
		info.packageName = d.packageName;
		info.versionCode = 12;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = d.packageName;
		// Registers the package with the shadow package manager at version 12, the record's
		// version, before the broadcast.
		shadowOf(app.getPackageManager()).installPackage(info);

		// (Robolectric does not match the manifest's package: data filter, so the broadcast is handed over directly)
		new AppOperationReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));

		ApkDownloader r = DownloadTestSupport.record("com.example.game12");
		assertTrue(r.installed);
		// The added package moves the record from 1003 to 1004 and marks it installed.
		assertEquals(1004, r.downloadStatus);
		assertFalse(apk.exists());

		// an update's removal (EXTRA_REPLACING) leaves the app installed, and its record with it
		new AppOperationReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game"))
				.putExtra(Intent.EXTRA_REPLACING, true));
		assertTrue(DownloadTestSupport.record("com.example.game12").installed);

		// a reinstall of the version whose update the user ignored: its row has no download to count
		d.packageName = "com.example.other";
		ApkDownloaderDao.getInstance(app).saveIgnored(d);
		info.packageName = d.packageName;
		info.applicationInfo.packageName = d.packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
		Uri other = Uri.parse("package:com.example.other");
		new AppOperationReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, other).putExtra(Intent.EXTRA_REPLACING, true));
		new AppOperationReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, other));
		// The ignored row survives the removed-then-replaced pair of broadcasts that an update
		// reinstall sends.
		assertEquals(1, ApkDownloaderDao.getInstance(app).getIgnoredDownloads().size());
	}

	@Test
	public void globalReceiverRoutesEachType() throws Exception {
		AppGlobalReceiver receiver = new AppGlobalReceiver();
		// Type 0 opens one of two activities depending on AnalyticsConstants.FLAG_ENABLED, so the
		// expected class follows that flag.
		receiver.onReceive(app, new Intent().putExtra("broadcastReceiverType", 0));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals((AnalyticsConstants.FLAG_ENABLED ? DownloadManagerActivity.class : MainActivity.class).getName(),
				opened.getComponent().getClassName());

		// Type 2 posts exactly one notification with the alarm push text, and tapping it opens
		// MainActivity.
		receiver.onReceive(app, new Intent().putExtra("broadcastReceiverType", 2));
		List<Notification> posted = shadowOf(notifications).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals(app.getString(R.string.alarm_push_content), posted.get(0).tickerText);
		tap(posted.get(0));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// after a speed-up, the freed memory is toasted 3 s later
		receiver.onReceive(app, new Intent().putExtra("broadcastReceiverType", 1)
				.putExtra("freeMemorySizeKey", 300L << 20).putExtra("lastMemorySizeKey", 1024L << 20));
		// 300 MiB freed of 1024 MiB is 300 / 1024 ≈ 0.293, so the toast text must contain 29%.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		TextView tip = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_speed_up_result);
		assertTrue(tip.getText().toString(), tip.getText().toString().contains("29%"));
	}

	@Test
	public void pushMessagePostsTheNotificationWhoseTapOpensTheGame() throws Exception {
		// The posted notification is expected under AnalyticsConstants.START_ID.
		int id = AnalyticsConstants.START_ID;
		Bundle b = new Bundle();
		b.putInt("action", 10001);
		// The payload is the JSON message as UTF-8 bytes, from which title, desc and packagename
		// are read.
		b.putByteArray("payload", "{\"title\":\"新游上线\",\"desc\":\"快来试玩\",\"packagename\":\"com.example.game\"}".getBytes("UTF-8"));
		b.putString("taskid", "t1");
		b.putString("messageid", "m1");
		// Sent as a real broadcast on the push action, so it reaches whichever receiver the app
		// registers for that action. Idling the main looper lets the delivery finish.
		app.sendBroadcast(new Intent("com.igexin.sdk.action.PUSH_MESSAGE").putExtras(b));
		shadowOf(Looper.getMainLooper()).idle();

		Notification n = shadowOf(notifications).getNotification(id);
		assertNotNull(n);
		// The notification uses a custom RemoteViews layout, applied here so the title and
		// description views can be read.
		View shown = n.contentView.apply(app, null);
		assertEquals("新游上线", ((TextView) shown.findViewById(R.id.push_title)).getText().toString());
		assertEquals("快来试玩", ((TextView) shown.findViewById(R.id.push_desc)).getText().toString());
		// PushManager's calls list must include a feedback entry with the task id, the message id
		// and 90002.
		assertTrue(PushManager.getInstance().calls.contains("feedback:t1,m1,90002"));

		tap(n);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals((AnalyticsConstants.FLAG_ENABLED ? DetailActivity.class : MainActivity.class).getName(),
				opened.getComponent().getClassName());
		// The tap passes the parsed push as a PushInfo extra under "airpush", carrying the
		// payload's package name.
		assertEquals("com.example.game", ((PushInfo) opened.getSerializableExtra("airpush")).getPackageName());
	}
}
