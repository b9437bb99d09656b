/*
 * Drives the client self-update flow on Robolectric, triggering a check either from MainActivity's
 * settings menu or directly through AppUpdateManager. The stub server's flags decide whether a
 * normal update, a forced update or none is offered, and the resulting dialog is then clicked.
 * Clicking update queues an UpdateService start, which the tests deliver by hand through
 * runUpdateService. The download then ends in an ACTION_VIEW activity on the saved APK, which
 * awaitInstaller picks up.
 */
package com.solmera.gamecenter.download;

import static com.solmera.gamecenter.StubServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.activity.MainActivity;
import com.solmera.gamecenter.service.UpdateService;
import com.solmera.gamecenter.widgets.ForceUpdateDialog;
import com.solmera.gamecenter.widgets.UpdateDialog;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Check update offers the server's newer client, UpdateService downloads it with progress, then installs. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	/** Runs the UpdateService the app started (as the system would) and returns its intent. */
	private Intent runUpdateService() {
		// Takes the oldest pending startService intent and fails unless it targets UpdateService.
		// It then creates the service and delivers that intent with start id 1, as the system
		// would.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
		return started;
	}

	private Intent awaitInstaller() {
		// A one-slot array lets the lambda keep the intent it found. Each poll consumes one
		// started activity, so any activity other than an ACTION_VIEW one is dropped while
		// waiting.
		Intent[] seen = new Intent[1];
		assertTrue(idleUntil(() -> (seen[0] = shadowOf(app).getNextStartedActivity()) != null
				&& Intent.ACTION_VIEW.equals(seen[0].getAction())));
		return seen[0];
	}

	@Test
	public void checkUpdateFromTheMenuDownloadsAndInstallsTheNewClient() {
		server.stub.offerClientUpdate = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The condition never holds, so this idles for the whole bound and lets any startup work
		// finish. With offerClientUpdate off, no UpdateDialog may come out of it.
		idleUntil(() -> false, 1500);
		assertTrue(!(ShadowDialog.getLatestDialog() instanceof UpdateDialog));

		// A newer client is offered only from here on, so the dialog checked below comes from the
		// menu's check.
		server.stub.offerClientUpdate = true;
		main.findViewById(R.id.top_head_settting).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.more_update_check).performClick();
		assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's info view shows the server's update notes, starting with their first
		// numbered line.
		assertTrue(((TextView) dialog.findViewById(R.id.update_info)).getText().toString().startsWith("1. 新增大型游戏专区"));

		dialog.findViewById(R.id.update_update).performClick();
		// The normal update dialog closes as soon as update is clicked, unlike the forced dialog
		// in the next test, which stays up.
		assertTrue(!dialog.isShowing());
		Intent started = runUpdateService();
		assertEquals("1", started.getStringExtra("UpdateType"));
		Intent install = awaitInstaller();
		File apk = new File(install.getData().getPath());
		// The APK is named after the package name followed by the offered version 1.7.1 and
		// ".apk", and it must not be empty.
		assertEquals("com.solmera.gamecenter1.7.1.apk", apk.getName());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void forcedUpdateShowsTheDownloadProgressInItsDialog() {
		server.stub.forceClientUpdate = true;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new AppUpdateManager(activity, false).checkUpdate();
		assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ForceUpdateDialog));
		Dialog dialog = ShadowDialog.getLatestDialog();
		Button button = (Button) dialog.findViewById(R.id.force_update_update);
		ProgressBar bar = (ProgressBar) dialog.findViewById(R.id.detail_download_progressBar);

		button.performClick();
		// Right after the click, before UpdateService runs, the button turns into a 0% progress
		// label and the progress bar becomes visible.
		assertEquals("0%", button.getText().toString());
		assertEquals(View.VISIBLE, bar.getVisibility());
		runUpdateService();
		// Once UpdateService has the whole file, the bar reaches 100 and the button switches to
		// its install label.
		assertTrue(idleUntil(() -> bar.getProgress() == 100));
		assertEquals("安装", button.getText().toString());
		Intent install = awaitInstaller();
		assertEquals(Uri.parse(install.getDataString()).getLastPathSegment(), "com.solmera.gamecenter1.7.1.apk");
		// The forced dialog is still showing after the installer has been opened.
		assertTrue(dialog.isShowing());
	}

	@Test
	public void noNewerClientShowsTheLatestNotice() {
		server.stub.offerClientUpdate = false;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new AppUpdateManager(activity, false).checkUpdate();
		assertTrue(idleUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && hasText(d.getWindow().getDecorView(), app.getString(R.string.soft_update_no));
		}));
		// When no newer client is offered, no UpdateService start is requested.
		assertNull(shadowOf(app).getNextStartedService());
		// the notice closes itself after two seconds
		Dialog notice = ShadowDialog.getLatestDialog();
		// The bound of 5000 leaves room above the notice's two-second self-dismissal.
		assertTrue(idleUntil(() -> !notice.isShowing(), 5000));
	}

	/**
	 * Searches the view tree depth first for a TextView whose text equals the given string. The
	 * loop condition re-checks instanceof ViewGroup, so for a leaf view the loop never runs and
	 * false is returned.
	 */
	private static boolean hasText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			if (hasText(((android.view.ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}
