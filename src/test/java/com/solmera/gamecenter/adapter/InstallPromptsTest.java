/*
 * Tests the install side of DownloadButtonHelper with a plain Activity, after
 * DownloadTestSupport.setUp() and with netDownload stored false. row() inflates a list row, fills
 * a ViewHolder and binds an AppRes the way the app's lists do. The first test saves a download
 * record with its APK file and checks the row's install click and the receiver's handling of a
 * package-added broadcast. The second counts OpenAccessibilityDialog instances over several
 * download clicks, before and after the accessibility service is enabled.
 */
package com.solmera.gamecenter.adapter;

import static com.solmera.gamecenter.download.DownloadTestSupport.game;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.dialog.OpenAccessibilityDialog;
import com.solmera.gamecenter.download.DownloadTestSupport;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.receiver.AppOperationReceiver;
import com.solmera.gamecenter.util.ApkFileUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Without root a downloaded APK goes to the system installer; the auto-install prompt shows at most twice. */
@RunWith(RobolectricTestRunner.class)
public class InstallPromptsTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	private Application app;
	private Activity activity;

	@Before
	public void setUp() {
		app = DownloadTestSupport.setUp();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		PreferenceStoreProvider.getDefaultStore(app).putBoolean("netDownload", false);
	}

	/** Binds a list row as the app's lists do and returns it. */
	private DownloadButtonHelper.ViewHolder row(AppRes res) {
		// Inflating with a null parent is enough here because the row is only bound and clicked,
		// never laid out.
		View row = LayoutInflater.from(activity).inflate(R.layout.adapter_item_app_layout, null);
		DownloadButtonHelper.ViewHolder holder = new DownloadButtonHelper.ViewHolder();
		holder.stateText = (TextView) row.findViewById(R.id.adapter_home_res_state_tv);
		holder.icon = (ImageView) row.findViewById(R.id.adapter_home_res_state_iv);
		holder.actionView = row.findViewById(R.id.adapter_home_res_state_layout);
		holder.progressContainer = row.findViewById(R.id.adapter_downloading_schedule_show);
		// The "10001" and 0 arguments match those passed to enqueueResource elsewhere.
		DownloadButtonHelper.bindAppRes(activity, res, holder, null, "10001", 0);
		return holder;
	}

	@Test
	public void downloadedApkGoesToTheSystemInstallerAndFollowsPackageAdded() throws Exception {
		ApkDownloader d = new ApkDownloader();
		d.packageName = "com.example.candyblast";
		d.versionCode = 320;
		d.appName = "糖果爆破";
		d.appType = 1;
		// With status 1003 and the file present, the bound row must show the install label.
		d.downloadStatus = 1003;
		// The path comes from ApkFileUtils, so the row looks for the APK where the record says it
		// is.
		File apk = ApkFileUtils.getApkFile(app, d);
		d.filePath = apk.getPath();
		ApkDownloaderDao.getInstance(app).saveDownloader(app, d);
		// An empty file is created only after the record is saved; its existence is what the row
		// checks.
		new FileOutputStream(apk).close();

		DownloadButtonHelper.ViewHolder holder = row(game(server.stub, "com.example.candyblast", 320, "com.example.candyblast"));
		assertEquals(app.getString(R.string.download_state_install), holder.stateText.getText().toString());
		holder.actionView.performClick();
		Intent install = shadowOf(app).getNextStartedActivity();
		// The install click opens an ACTION_VIEW intent on the file's URI, the system installer
		// path.
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());

		PackageInfo info = new PackageInfo();
		info.packageName = d.packageName;
		info.versionCode = 320;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = d.packageName;
		// The package is installed in the shadow package manager first, so the receiver sees it as
		// present when handling the broadcast.
		shadowOf(app.getPackageManager()).installPackage(info);
		// The broadcast is delivered straight to AppOperationReceiver with a "package:" URI naming
		// the game.
		new AppOperationReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.candyblast")));
		// Handling the broadcast moves the record to status 1004, and a freshly bound row shows
		// the installed label.
		assertEquals(1004, DownloadTestSupport.record("com.example.candyblast320").downloadStatus);
		assertEquals(app.getString(R.string.download_state_installed), row(game(server.stub, "com.example.candyblast", 320, "com.example.candyblast")).stateText.getText().toString());
	}

	private static int accessibilityPrompts() {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Every shown dialog is scanned, and only OpenAccessibilityDialog instances are
			// counted.
			n += d instanceof OpenAccessibilityDialog ? 1 : 0;
		}
		return n;
	}

	@Test
	public void accessibilityPromptShowsAtMostTwiceUntilTurnedOn() {
		String[] games = {"com.example.candyblast", "com.example.fruitlink", "com.example.magicworld", "com.example.puzzlecat"};
		// Three download clicks without the service enabled yield only 2 prompts, so the third
		// click shows none.
		for (int i = 0; i < 3; i++) {
			row(game(server.stub, games[i], 100, games[i])).actionView.performClick();
		}
		assertEquals(2, accessibilityPrompts());
		Dialog prompt = ShadowDialog.getLatestDialog();
		// The "open now" button closes the prompt and opens the system accessibility settings.
		prompt.findViewById(R.id.btn_open_accessibility_now).performClick();
		assertFalse(prompt.isShowing());
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

		// turned on: no prompt and the counter starts again
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				"com.solmera.gamecenter/.service.XYAccessibilityService");
		// With the service enabled, this fourth click adds no prompt, resets
		// showAccessibiltyDigNum to 0 (a default of 9 tells a stored 0 from a missing key) and
		// still creates the record keyed "com.example.puzzlecat100".
		row(game(server.stub, games[3], 100, games[3])).actionView.performClick();
		assertEquals(2, accessibilityPrompts());
		assertEquals(0, PreferenceStoreProvider.getDefaultStore(app).getInt("showAccessibiltyDigNum", 9));
		assertTrue(ApkDownloaderDao.getInstance(app).getByPackageKey("com.example.puzzlecat100") != null);
	}
}
