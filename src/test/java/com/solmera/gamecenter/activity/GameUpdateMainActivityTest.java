/*
 * Checks the game-update screen from start to finish. Four packages are installed in Robolectric's
 * package manager, and GameUpdateMainActivity lists the ones the stub server has newer. The test
 * then ignores one, updates the rest and restores the ignored one from the second tab. Apps are
 * keyed by package name plus the newer version code, so candyblast installed at 300 is tracked as
 * "com.example.candyblast320", and fruitlink 100 and magicworld 500 become 110 and 600.
 */
package com.solmera.gamecenter.activity;

import static com.solmera.gamecenter.StubServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.DownloadTestSupport;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.ui.GameUpdateBaseFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Installed apps the server has newer are listed, updated one and all, ignored and restored. */
@RunWith(RobolectricTestRunner.class)
public class GameUpdateMainActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Registers a package as installed. versionCode is the installed version that the update check
	 * compares against; versionName is the same in every call.
	 */
	private void install(Application app, String pkg, int vc) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = vc;
		info.versionName = "0.9";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/**
	 * Inflates a fresh row from the adapter without a recycled view, so the list never has to be
	 * laid out. A row taken before a change shows old data, so the test asks for it again after
	 * each click.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void updatesAreListedUpdatedIgnoredAndRestored() {
		Application app = DownloadTestSupport.setUp();
		PreferenceStoreProvider.getDefaultStore(app).putBoolean("netDownload", false);
		install(app, "com.example.candyblast", 300);
		install(app, "com.example.fruitlink", 100);
		install(app, "com.example.magicworld", 500);
		install(app, "org.other.notes", 1);

		GameUpdateMainActivity a = Robolectric.buildActivity(GameUpdateMainActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_can_update_game);
		// The list fills asynchronously. idleUntil waits for three rows, and its result is
		// asserted so that a timeout fails here.
		assertTrue(idleUntil(() -> list.getAdapter().getCount() == 3));
		assertEquals(3, PreferenceStoreProvider.getUpdateNumStore(app).getInt("update_num", 0));
		View first = row(list, 0);
		assertEquals("糖果爆破", ((TextView) first.findViewById(R.id.app_title)).getText().toString());

		// ignore the first: it leaves the list and is kept as ignored
		first.findViewById(R.id.tv_game_update_ignore_update).performClick();
		assertEquals(2, list.getAdapter().getCount());
		// The ignore is stored under the newer version, 320, not the installed 300.
		assertTrue(AppDownloadManager.getInstance(app).isIgnored("com.example.candyblast320"));

		// update one from its row, then all that are left
		row(list, 0).findViewById(R.id.adapter_home_res_state_layout).performClick();
		assertNotNull(DownloadTestSupport.record("com.example.fruitlink110"));
		a.findViewById(R.id.tv_game_update_all_update).performClick();
		assertNotNull(DownloadTestSupport.record("com.example.magicworld600"));
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.GONE, a.findViewById(R.id.tv_game_update_all_update).getVisibility());

		// the ignored tab restores it
		((ViewPager) a.findViewById(R.id.game_update_main_pager)).setCurrentItem(1);
		idleUntil(() -> a.findViewById(R.id.lv_game_update_ignore_list) != null);
		ListView ignored = (ListView) a.findViewById(R.id.lv_game_update_ignore_list);
		assertEquals(1, ignored.getAdapter().getCount());
		View restore = row(ignored, 0);
		assertEquals(a.getString(R.string.game_update_cancel_ignore),
				((TextView) restore.findViewById(R.id.adapter_home_res_state_tv)).getText().toString());
		restore.findViewById(R.id.adapter_home_res_state_iv).performClick();
		assertEquals(0, ignored.getAdapter().getCount());
		assertFalse(AppDownloadManager.getInstance(app).isIgnored("com.example.candyblast320"));
		// Restoring puts the app back into the static updatableApps map under the same key.
		assertTrue(GameUpdateBaseFragment.updatableApps.containsKey("com.example.candyblast320"));
	}
}
