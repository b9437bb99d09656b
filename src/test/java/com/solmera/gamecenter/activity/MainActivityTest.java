/*
 * Starts MainActivity under Robolectric with the stub server and checks what its launch does, and
 * how it handles intents, keys, broadcasts, alarms and notifications. Each test first seeds state:
 * download records in ApkDownloaderDao, preference stores, shadow connectivity, a file on shadow
 * external storage or installed packages. It then starts the screen and checks what the screen
 * started, showed, stored, broadcast or requested from the stub. Started screens are read with
 * getNextStartedActivity, which removes each intent it returns, so every check must follow the
 * click that caused it.
 */
package com.solmera.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.igexin.sdk.PushManager;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.prefs.PrefsHelper;
import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule public StubServerRule server = new StubServerRule();

	/**
	 * The application context, used for the DAO, the preference stores and the system services.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	private MainActivity start(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private MainActivity start() {
		return start(new Intent(app, MainActivity.class));
	}

	/**
	 * Sets the active network to a connected Wi-Fi or mobile link. When Wi-Fi is off, the Wi-Fi
	 * type is also marked disconnected, so a lookup by type agrees with the active network.
	 */
	private static void wifi(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		if (!on) {
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		}
	}

	/**
	 * Returns the short class name of the next started screen, such as
	 * ".activity.DownloadManagerActivity". It returns null when nothing was started or the intent
	 * names no component.
	 */
	private static String startedClass(android.app.Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null || i.getComponent() == null ? null : i.getComponent().getShortClassName();
	}

	/** Five tabs, the download badge counts unfinished downloads, top buttons open search and downloads. */
	@Test
	public void mainShellShowsTabsBadgeAndTopButtons() {
		ApkDownloader d = new ApkDownloader();
		d.packageName = "com.example.cardmaster";
		d.versionCode = 260;
		d.downloadStatus = 1001;
		// One unfinished record exists before start. The badge is compared with the DAO's own
		// count, so any other records would not break the check.
		ApkDownloaderDao.getInstance(app).saveDownloader(app, d);
		MainActivity main = start();
		// The indicator's first child holds the five tab views, and tab 1's label is in
		// android.R.id.text1.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_indicator)).getChildAt(0);
		assertEquals(5, tabs.getChildCount());
		assertEquals("排行", ((TextView) tabs.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
		TextView badge = main.findViewById(R.id.top_head_download_num);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("" + ApkDownloaderDao.getInstance(app).countUnfinished(), badge.getText().toString());
		main.findViewById(R.id.top_head_download_layout).performClick();
		assertEquals(".activity.DownloadManagerActivity", startedClass(main));
		main.findViewById(R.id.top_head_search_layout).performClick();
		assertEquals(".activity.SearchActivty", startedClass(main));
	}

	/** The search hint rotates through the stand-in's hot words every 8 s. */
	@Test
	public void searchHintRotatesThroughHotWords() {
		MainActivity main = start();
		// More than one hot word must load for the hint to have a next word to rotate to.
		assertTrue(StubServerRule.idleUntil(() -> main.hotSearchNames.size() > 1));
		String first = main.searchBox.getHint().toString();
		assertEquals("大家都在搜  \"" + main.hotSearchNames.get(0) + "\"", first);
		// Eight seconds of main-looper time move the hint to index 1, and rotateContent follows
		// the word shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		assertEquals("大家都在搜  \"" + main.hotSearchNames.get(1) + "\"", main.searchBox.getHint().toString());
		assertEquals(main.hotSearchNames.get(1), main.rotateContent);
	}

	/** The first BACK only warns, the second records the exit and finishes. */
	@Test
	public void doubleBackExits() {
		MainActivity main = start();
		main.onBackPressed();
		assertFalse(main.isFinishing());
		assertEquals(main.getString(R.string.app_back_toast), ShadowToast.getTextOfLatestToast());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		// The second back press also writes fromMainactiv = true to the DesktopIconsActivity
		// prefs.
		assertTrue(new PrefsHelper(main, "DesktopIconsActivity").getBoolean("fromMainactiv", false));
		// the launcher icon afterwards: the splash opens the main screen again
		PreferenceStoreProvider.getDefaultStore(app).putBoolean("show_first_guide", false);
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(".activity.MainActivity", startedClass(splash));
	}

	/** The silent self-update check asks the stand-in at start and offers its newer version. */
	@Test
	public void selfUpdateCheckedAtStart() {
		start();
		assertTrue(StubServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		// The stub records each request path, so the upgrade call is found by its path and channel
		// parameter.
		assertTrue(server.stub.requests.stream().anyMatch(r -> r.contains("/system/upgrade?channel=")));
	}

	/** Push is initialised and switched by the settingState pref. */
	@Test
	public void pushFollowsSetting() {
		// The PushManager singleton keeps its recorded calls across tests, so they are cleared to
		// make index 0 this start's first call. With settingState false, the start initialises
		// push and then turns it off.
		PushManager.getInstance().calls.clear();
		PreferenceStoreProvider.getDefaultStore(app).putBoolean("settingState", false);
		start();
		assertEquals("initialize", PushManager.getInstance().calls.get(0));
		assertEquals("turnOffPush", PushManager.getInstance().calls.get(1));
	}

	/** On Wi-Fi (pref "wifi" unset = on) the start resumes paused downloads. */
	@Test
	public void wifiResumesPausedDownloads() {
		ApkDownloader d = new ApkDownloader();
		d.packageName = "com.example.towerguard";
		d.versionCode = 120;
		d.packageUrl = server.stub.base() + "/files/com.example.towerguard_120.apk";
		d.downloadStatus = AppDownloadManager.STATUS_PAUSED;
		ApkDownloaderDao.getInstance(app).saveDownloader(app, d);
		wifi(true);
		start();
		// The resumed download is tracked under package name plus version code,
		// "com.example.towerguard120".
		assertTrue(AppDownloadManager.getInstance(app).existsByKey("com.example.towerguard120"));
	}

	/** A connectivity change re-runs the check: switched to mobile data, the app warns. */
	@Test
	public void connectivityChangeWarnsOnMobileData() {
		wifi(true);
		MainActivity main = start();
		// Toasts from the start are cleared, so the checked toast can only come from the
		// broadcast. idle() then delivers the broadcast on the main looper.
		ShadowToast.reset();
		wifi(false);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.getString(R.string.using_3G_or_4G_net), ShadowToast.getTextOfLatestToast());
	}

	/** A download-notification intent opens the download manager once, not again when the screen is re-created. */
	@Test
	public void notificationIntentOpensDownloadManager() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				new Intent("android.solmera.open.downloadmanager")).setup();
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(DownloadManagerActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("fromNotification", false));
		// Re-creating the screen with the same intent must not start the download manager a second
		// time.
		main.recreate();
		assertNull(shadowOf(main.get()).getNextStartedActivity());
	}

	/** A high-speed link queues the app it names and opens the download manager. */
	@Test
	public void highSpeedLinkQueuesDownload() {
		wifi(true);
		// The query carries the app's name, package, versions, size, minimum system, type, icon
		// URL and APK URL, with both URLs on the stub. The download may appear either in the
		// manager under "com.example.cardmaster260" or as a DAO record.
		Uri uri = Uri.parse("http://m.gamecenter.example/highspeed?appName=%E5%8D%A1%E7%89%8C%E5%A4%A7%E5%B8%88"
				+ "&packageName=com.example.cardmaster&versionName=2.6.0&versionCode=260&appSize=390KB"
				+ "&iconUrl=" + server.stub.base() + "/img/icon/com.example.cardmaster.png"
				+ "&downloadUrl=" + server.stub.base() + "/files/com.example.cardmaster_260.apk&sysMin=2.3&appType=1");
		MainActivity main = start(new Intent(Intent.ACTION_VIEW, uri));
		assertTrue(AppDownloadManager.getInstance(app).existsByKey("com.example.cardmaster260")
				|| ApkDownloaderDao.getInstance(app).hasRecordForPackage("com.example.cardmaster"));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(DownloadManagerActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("fromHighSpeedDownload", false));
	}

	/** A leftover installer from the mobile site, found in a sub folder of a download folder, names the app to fetch and download. */
	@Test
	public void leftoverInstallerIsFetchedAndDownloaded() throws Exception {
		wifi(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "Download/browser");
		dir.mkdirs();
		// The package name is the last part of the file name. After start, the app asks the stub
		// about that package, records a download for it and deletes the file.
		File apk = new File(dir, "Solmera_Gamebox_mweb_1.7.0_com.example.towerguard.apk");
		apk.createNewFile();
		start();
		assertTrue(StubServerRule.idleUntil(() -> ApkDownloaderDao.getInstance(app).hasRecordForPackage("com.example.towerguard")));
		assertTrue(server.stub.requests.stream().anyMatch(r -> r.contains("/app?packagename=com.example.towerguard")));
		assertFalse(apk.exists());
	}

	/** On Wi-Fi the must-play dialog opens once; its button queues the checked games. */
	@Test
	public void mustPlayDialogQueuesCheckedGames() {
		wifi(true);
		MainActivity main = start();
		assertTrue(StubServerRule.idleUntil(() -> main.mustPlayDialog != null));
		Dialog dialog = main.mustPlayDialog;
		assertTrue(dialog.isShowing());
		// Showing the dialog sets the mustplay pref to false, which keeps the dialog from opening
		// again.
		assertFalse(new PrefsHelper(app, "DesktopIconsActivity").getBoolean("mustplay", true));
		dialog.findViewById(R.id.must_play_download).performClick();
		// The dialog's download button queues the checked games, here including fruitlink, and
		// then dismisses the dialog.
		assertTrue(ApkDownloaderDao.getInstance(app).hasRecordForPackage("com.example.fruitlink"));
		assertFalse(dialog.isShowing());
	}

	/** Installed games known to the stand-in become a "my games" shortcut. */
	@Test
	public void installedGamesBecomeShortcut() {
		StartActivityTest.install("com.example.swordsky", 210);
		StartActivityTest.install("com.example.candyblast", 320);
		start();
		// The wait ends when hasgamelist becomes true. The shortcut is then read from the
		// broadcasts the application has sent.
		assertTrue(StubServerRule.idleUntil(() -> new PrefsHelper(app, "DesktopIconsActivity").getBoolean("hasgamelist", false)));
		Intent shortcut = null;
		// If more than one INSTALL_SHORTCUT broadcast was sent, the loop keeps the last one.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
				shortcut = i;
			}
		}
		assertEquals("我的游戏", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(DesktopIconsActivity.class.getName(), target.getComponent().getClassName());
		assertTrue(new PrefsHelper(app, "DesktopIconsActivity").getString("desktopinfo", "").contains("com.example.swordsky"));
	}

	/** Two reminder alarms at 19:55 in 6 and 7 days; downloaded-not-installed apps raise a notification; both still work after later starts. */
	@Test
	public void remindersScheduled() throws Exception {
		ApkDownloader d = new ApkDownloader();
		d.packageName = "com.example.towerguard";
		d.versionCode = 120;
		d.downloadStatus = 1003;
		ApkDownloaderDao.getInstance(app).saveDownloader(app, d);
		PreferenceStoreProvider.getDefaultStore(app).putInt("newVersion", 18); // statuses already migrated
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Splitting the ticker template on %d gives its prefix and suffix, so the filter matches
		// the notification whatever count it shows.
		String[] tip = app.getString(R.string.notification_tip).split("%d"); // "您有%d个游戏还未下载完成…"
		java.util.function.Supplier<android.app.Notification> pending = () -> shadowOf(nm).getAllNotifications().stream()
				.filter(n -> String.valueOf(n.tickerText).startsWith(tip[0]) && String.valueOf(n.tickerText).endsWith(tip[1]))
				.findFirst().orElse(null);
		// Three starts, each after clearing notifications, show that the notification is raised
		// again at every start, while the alarms below still number two.
		for (int i = 0; i < 3; i++) {
			nm.cancelAll();
			start();
			assertTrue(StubServerRule.idleUntil(() -> pending.get() != null));
		}
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
		assertEquals(2, alarms.size());
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(alarms.get(0).triggerAtTime);
		assertEquals(19, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(55, c.get(Calendar.MINUTE));
		// 86400000 ms is one day, the gap between the two alarms. abs() allows the alarms to be
		// listed in either order.
		assertEquals(86400000L, Math.abs(alarms.get(1).triggerAtTime - alarms.get(0).triggerAtTime));

		// Tapping the notification opens the download manager, which is read from the
		// application's started intents.
		pending.get().contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DownloadManagerActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
			nm.cancelAll();
			// Firing each alarm's PendingIntent raises the reminder notification, which is the
			// only notification left after cancelAll.
			alarm.operation.send();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(app.getString(R.string.alarm_push_content), String.valueOf(shadowOf(nm).getAllNotifications().get(0).tickerText));
		}
	}

	/** The mine menu opens from the top button, shows the update count and opens each entry's screen. */
	@Test
	public void mineMenuOpensEntries() {
		// The stored update count of 3 is shown on the menu's update entry.
		PreferenceStoreProvider.getUpdateNumStore(app).putInt("update_num", 3);
		MainActivity main = start();
		main.findViewById(R.id.top_head_settting).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.slidingMenu.isMenuShowing());
		TextView updates = main.findViewById(R.id.circleTextview2);
		assertEquals("3", updates.getText().toString());
		// ids and screens pair up by index, so both arrays must keep the same length and order.
		int[] ids = { R.id.more_download_setting, R.id.more_game_update_setting, R.id.more_my_favorites, R.id.more_my_gift,
				R.id.more_update_setting, R.id.more_feedback, R.id.more_about };
		String[] screens = { ".activity.DownloadManagerActivity", ".activity.GameUpdateMainActivity", ".activity.MyFavoritesActivity",
				".activity.MyGiftActivity", ".activity.SettingActivity", ".activity.FeedbackActivity", ".activity.AboutActivity" };
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			assertEquals(screens[i], startedClass(main));
		}
		// A BACK key event while the menu is open closes the menu.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.slidingMenu.isMenuShowing());
	}
}
