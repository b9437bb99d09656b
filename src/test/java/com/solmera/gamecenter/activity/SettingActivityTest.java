/*
 * Tests the settings screen against the PrefsHelper store returned by PreferenceStoreProvider once
 * DownloadTestSupport.setUp() has run. SWITCHES and KEYS are parallel arrays: index i pairs a
 * switch image with the boolean preference its click writes. The tests check that clicks write the
 * store and that a newly built activity reads the values back. They also check that other code
 * follows the values: ToastAndNavHelper, DownloadButtonHelper.openApp and AppDownloadManager's
 * concurrency. The task count popup, image cache clearing and the auto-install row are covered
 * too.
 */
package com.solmera.gamecenter.activity;

import static com.solmera.gamecenter.download.DownloadTestSupport.game;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.adapter.DownloadButtonHelper;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.DownloadTestSupport;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.prefs.PrefsHelper;
import com.solmera.gamecenter.util.ToastAndNavHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen's switches, task count popup, image cache and auto-install row. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Order must match KEYS: a new switch needs its key at the same index, or the loop checks the
	 * wrong preference.
	 */
	private static final int[] SWITCHES = {R.id.setting_isallowed2g_imageview, R.id.setting_wifiauto_imageview,
			R.id.setting_install_after_download_imageview, R.id.setting_delete_after_download_imageview,
			R.id.setting_speed_up, R.id.setting_notify_imageview};
	private static final String[] KEYS = {"netDownload", "wifi", "autoInstall", "installAfterDel", "isSpeedUp", "settingState"};

	private Application app;
	private PrefsHelper prefs;

	@Before
	public void setUp() {
		app = DownloadTestSupport.setUp();
		prefs = PreferenceStoreProvider.getDefaultStore(app);
	}

	private static int image(SettingActivity a, int id) {
		// getCreatedFromResId gives the drawable resource the image was loaded from, so switch
		// state is compared as seton_btn or setoff_btn, not by pixels.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void eachSwitchIsStoredAndReadBack() {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		for (int i = 0; i < SWITCHES.length; i++) {
			// Each switch must start on in a fresh store. getBoolean's default of true means only
			// an explicitly stored false passes the next check.
			assertEquals(R.drawable.seton_btn, image(a, SWITCHES[i]));
			a.findViewById(SWITCHES[i]).performClick();
			// KEYS[i] is the failure message, so a failing switch is named by its key.
			assertFalse(KEYS[i], prefs.getBoolean(KEYS[i], true));
		}
		// The last switch, notifications, is expected to have recorded a turnOffPush call on
		// PushManager.
		assertTrue(PushManager.getInstance().calls.contains("turnOffPush"));
		// A second activity built on the same store must show every switch off, which proves the
		// state is read on creation and not kept in the first activity.
		SettingActivity b = Robolectric.buildActivity(SettingActivity.class).setup().get();
		for (int id : SWITCHES) {
			assertEquals(R.drawable.setoff_btn, image(b, id));
		}
		// the code that reads them: no mobile-data prompt, open a game without the speed-up screen
		assertFalse(ToastAndNavHelper.isNetDownloadAllowed(app));
		DownloadButtonHelper.openApp(b, "com.example.candyblast", null);
		Intent next = shadowOf(app).getNextStartedActivity();
		// A null intent is accepted; the check only rules out the speed-up screen while isSpeedUp
		// is off.
		assertTrue(next == null || !SpeedUpingActivity.class.getName().equals(next.getComponent().getClassName()));
		// Clicking again flips isSpeedUp back on, so the next openApp must route through
		// SpeedUpingActivity.
		b.findViewById(R.id.setting_speed_up).performClick();
		DownloadButtonHelper.openApp(b, "com.example.candyblast", null);
		assertEquals(SpeedUpingActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void taskNumPopupChangesTheConcurrency() {
		// With concurrency 1, the first enqueued game runs and the second waits. After 3 is
		// chosen, both fit and fruitlink110 must move to running.
		prefs.putInt("settingTaskNum", 1);
		AppDownloadManager manager = AppDownloadManager.getInstance(app);
		manager.enqueueResource(game(server.stub, "com.example.candyblast", 320, "com.example.candyblast"), "10001", 0);
		manager.enqueueResource(game(server.stub, "com.example.fruitlink", 110, "com.example.fruitlink"), "10001", 0);
		assertEquals(AppDownloadManager.STATUS_WAITING, DownloadTestSupport.record("com.example.fruitlink110").downloadStatus);

		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The row shows the stored count, so 1 here proves the screen reads settingTaskNum.
		assertEquals("1", ((TextView) a.findViewById(R.id.setting_downcount_textview)).getText().toString());
		a.findViewById(R.id.rl_downcount).performClick();
		assertTrue(a.taskNumPopup.isShowing());
		// The popup's preselected button mirrors the stored count of 1.
		assertTrue(a.taskNum1Button.isChecked());
		((RadioButton) a.taskNumPopup.getContentView().findViewById(R.id.setting_task_num_button_3)).setChecked(true);

		// The default of 2 differs from both the old and the new value, so only a stored 3 passes.
		assertEquals(3, prefs.getInt("settingTaskNum", 2));
		assertEquals("3", ((TextView) a.findViewById(R.id.setting_downcount_textview)).getText().toString());
		// Picking a count both stores it and closes the popup, and it also restarts the waiting
		// download.
		assertFalse(a.taskNumPopup.isShowing());
		assertEquals(AppDownloadManager.STATUS_RUNNING, DownloadTestSupport.record("com.example.fruitlink110").downloadStatus);
	}

	/** Closing the task count popup without a choice keeps the stored count. */
	@Test
	public void taskNumPopupClosedWithoutChoiceKeepsTheCount() {
		prefs.putInt("settingTaskNum", 1);
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.findViewById(R.id.rl_downcount).performClick();
		assertTrue(a.taskNumPopup.isShowing());
		// The back press is the close-without-choice path; neither the store nor the displayed
		// count may change.
		a.onBackPressed();
		assertEquals(1, prefs.getInt("settingTaskNum", 2));
		assertEquals("1", ((TextView) a.findViewById(R.id.setting_downcount_textview)).getText().toString());
	}

	@Test
	public void clearCacheEmptiesTheImageCache() throws Exception {
		// The file sits in the bitmap folder under the cache directory, which the screen measures
		// and clears. Its 4096 bytes keep the displayed size from starting with "0".
		File cached = new File(app.getCacheDir(), "bitmap/cached.0");
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[4096]);
		}
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		TextView size = (TextView) a.findViewById(R.id.setting_cleant_textview);
		assertFalse(size.getText().toString().startsWith("0"));
		a.findViewById(R.id.setting_clear_cache_relativelayout).performClick();
		// After clearing, the size label reads exactly "0MB" and the file is gone.
		assertEquals("0MB", size.getText().toString());
		assertFalse(cached.exists());
		// the "cleared" notice closes itself after two seconds
		android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// The 5000 ms limit leaves room beyond the notice's two-second self-close.
		assertTrue(StubServerRule.idleUntil(() -> !notice.isShowing(), 5000));
	}

	@Test
	public void autoInstallRowFollowsTheAccessibilityServiceWithoutRoot() {
		// A counter of 2 is stored first so the test can see the screen reset it.
		prefs.putInt("showAccessibiltyDigNum", 2);
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(app.getString(R.string.setting_open_acc),
				((TextView) a.findViewById(R.id.setting_silent_install_textview)).getText().toString());
		assertEquals(R.drawable.setoff_btn, image(a, R.id.setting_is_silent_install_imageview));
		// The default of 9 differs from 0, so this passes only if opening the screen without the
		// accessibility service wrote 0.
		assertEquals(0, prefs.getInt("showAccessibiltyDigNum", 9));
		a.findViewById(R.id.setting_is_silent_install_imageview).performClick();
		// With the service off, the switch sends the user to the system accessibility settings.
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

		// turned on in the system settings, read again on return
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				"com.solmera.gamecenter/com.solmera.gamecenter.service.XYAccessibilityService");
		// A new activity re-reads the service state on creation. With the service enabled it sets
		// isAutoInstall but not isInstallSilent, and it starts no service.
		Robolectric.buildActivity(SettingActivity.class).setup();
		assertTrue(prefs.getBoolean("isAutoInstall", false));
		assertFalse(prefs.getBoolean("isInstallSilent", false));
		assertNull(shadowOf(app).getNextStartedService());
	}
}
