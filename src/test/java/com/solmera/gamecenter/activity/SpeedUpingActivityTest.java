/*
 * Traces the speed-up path for opening a game from start to finish. The shadow ActivityManager is
 * given two cached processes and the package manager a launcher activity for the game.
 * DownloadButtonHelper.openApp, called from a plain Activity, must route to SpeedUpingActivity.
 * That activity, built with the same intent, fetches the white list into ApkDownloaderDao, where
 * it is readable through a content provider. Once its animation ends it finishes, kills the
 * process not on the list and launches the game.
 */
package com.solmera.gamecenter.activity;

import static com.solmera.gamecenter.StubServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.solmera.gamecenter.adapter.DownloadButtonHelper;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.download.DownloadTestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Opening a game through speed-up fetches the white list into its provider, frees memory, launches the game. */
@RunWith(RobolectricTestRunner.class)
public class SpeedUpingActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	private static ActivityManager.RunningAppProcessInfo process(String pkg) {
		// Pid 100 and IMPORTANCE_CACHED mark each fake process as a cached background process,
		// which is what the speed-up step looks at.
		ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(pkg, 100, new String[] {pkg});
		p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		return p;
	}

	@Test
	public void openingAGameKeepsWhiteListedAppsAndLaunchesIt() {
		Application app = DownloadTestSupport.setUp();
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
		running.add(process("org.other.notes"));
		running.add(process("com.example.fruitlink"));
		shadowOf(am).setProcesses(running);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.candyblast";
		launcher.activityInfo.name = "com.example.candyblast.Main";
		// The resolve info matches the package-scoped launcher intent, so a launch intent for the
		// game can be resolved.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.candyblast"), launcher);

		android.app.Activity list = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		DownloadButtonHelper.openApp(list, "com.example.candyblast", null);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(SpeedUpingActivity.class.getName(), intent.getComponent().getClassName());
		// The intent produced by openApp is reused, so the activity receives whatever extras
		// openApp attached.
		ActivityController<SpeedUpingActivity> c = Robolectric.buildActivity(SpeedUpingActivity.class, intent).setup();

		// the white list arrives and is stored through the provider
		assertTrue(idleUntil(() -> ApkDownloaderDao.getInstance(app).getPackageNames() != null));
		List<String> stored = new ArrayList<>();
		// Reading through the provider URI, not the DAO, checks that the stored rows are visible
		// to other callers under the packageName column.
		try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://com.solmera.gamecenter.base.whitelist/whitelist"), null, null, null, null)) {
			while (cursor.moveToNext()) {
				stored.add(cursor.getString(cursor.getColumnIndex("packageName")));
			}
		}
		assertTrue(stored.containsAll(Arrays.asList("com.example.candyblast", "com.example.fruitlink")));

		// at least three seconds of animation, then the exit animation launches the game
		assertTrue(idleUntil(() -> {
			// Each poll advances the main looper by 500 ms, so the timed animation steps run.
			// idleUntil keeps polling until the activity is finishing.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return c.get().isFinishing();
		}));
		// fruitlink is on the white list, so the only process killed as background is
		// org.other.notes.
		assertEquals("org.other.notes", shadowOf(am).getBackgroundPackage());
		Intent launched = shadowOf(app).getNextStartedActivity();
		// The game is started from the application context, so the shadow application, not the
		// speed-up activity, holds the launch intent.
		assertEquals("com.example.candyblast", launched.getComponent().getPackageName());
	}
}
