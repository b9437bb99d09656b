/*
 * Drives DesktopIconsActivity under Robolectric against the StubServerRule server. Before each
 * test, three packages are installed and an open count is seeded in the window's preference file.
 * open() then builds the window and waits until loading ends with three tiles. The tests inspect
 * the sorted list, the grid adapter, the "desktopinfo" cache and the intents the window starts.
 * The list holds the installed games the server knows, ordered by the stored open counts, with a
 * "get more" tile appended last.
 */
package com.solmera.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.prefs.PrefsHelper;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DesktopIconsActivityTest {
	@Rule public StubServerRule server = new StubServerRule();

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Reads and seeds the same preference file the window uses, so the test can set open counts
	 * before opening and later check the "desktopinfo" cache the window writes.
	 */
	private final PrefsHelper store = new PrefsHelper(app, "DesktopIconsActivity");

	@Before
	public void installGames() {
		// Two catalogue games plus one package the server never lists, so a loaded list is two
		// games and the "more" tile: the three that open() waits for.
		StartActivityTest.install("com.example.swordsky", 210);
		StartActivityTest.install("com.example.candyblast", 320);
		StartActivityTest.install("com.example.notagame", 1); // not in the stand-in's catalogue
		// The key is "open_count" followed by the package name; candyblast at 5 against swordsky's
		// unset count puts candyblast at position 0.
		store.putInt("open_count" + "com.example.candyblast", 5);
	}

	private DesktopIconsActivity open() {
		// setup() runs the lifecycle through resume and visible, which starts the load.
		DesktopIconsActivity window = Robolectric.buildActivity(DesktopIconsActivity.class).setup().get();
		// Waits for both conditions, since loading may end before the list holds its three
		// entries.
		assertTrue(StubServerRule.idleUntil(() -> !window.loading && window.apps.size() == 3));
		// Runs main-looper tasks posted once loading ends, such as adapter updates, before any
		// test reads the grid.
		shadowOf(Looper.getMainLooper()).idle();
		return window;
	}

	/** The window lists the installed games the stand-in knows, most opened first, "more" last; with the server down it uses the cache. */
	@Test
	public void listsInstalledGamesSortedAndFromCacheWhenServerDown() {
		DesktopIconsActivity window = open();
		assertEquals("com.example.candyblast", window.apps.get(0).getF_packagename());
		assertEquals("com.example.swordsky", window.apps.get(1).getF_packagename());
		assertEquals(window.getString(R.string.get_more), window.apps.get(2).getF_appname());
		// The cache is written on a successful load, and the second open below depends on it.
		assertTrue(store.getString("desktopinfo", "").contains("com.example.swordsky"));
		assertEquals(3, window.gameGrid.getAdapter().getCount());

		System.setProperty("http.proxyPort", "1"); // the server is down
		// This window gets the same order and three tiles without the server, so they can come
		// only from "desktopinfo".
		DesktopIconsActivity cached = open();
		assertEquals("com.example.candyblast", cached.apps.get(0).getF_packagename());
		assertEquals(3, cached.gameGrid.getAdapter().getCount());
	}

	/** A reload that the stand-in answers with none of its games keeps the list, "more" once and last. */
	@Test
	public void emptyReloadKeepsMoreOnceAndLast() {
		DesktopIconsActivity window = open();
		// With both games removed, a reload matches nothing installed.
		shadowOf(app.getPackageManager()).removePackage("com.example.swordsky");
		shadowOf(app.getPackageManager()).removePackage("com.example.candyblast");
		window.findViewById(R.id.desktop_no_data_retry_btn).performClick();
		assertTrue(StubServerRule.idleUntil(() -> !window.loading));
		// Still three entries: the empty result leaves the old list in place, and "more" is not
		// appended a second time.
		assertEquals(3, window.apps.size());
		assertEquals(window.getString(R.string.get_more), window.apps.get(2).getF_appname());
		assertEquals(3, window.gameGrid.getAdapter().getCount());
	}

	/** A tap launches the game through speed-up and counts it; the last tile opens the full app. */
	@Test
	public void tapLaunchesGameOrOpensApp() {
		DesktopIconsActivity window = open();
		// Position 1 is swordsky after sorting; its count goes from unset to 1.
		window.gameGrid.performItemClick(window.gameGrid.getChildAt(1), 1, 0);
		Intent launch = shadowOf(window).getNextStartedActivity();
		assertEquals(SpeedUpingActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals(1, store.getInt("open_count" + "com.example.swordsky", 0));

		// Position 2 is the "more" tile, which hands off to StartActivity and finishes the desktop
		// window.
		window.gameGrid.performItemClick(window.gameGrid.getChildAt(2), 2, 0);
		Intent more = shadowOf(window).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), more.getComponent().getClassName());
		assertTrue(more.getBooleanExtra("fromDesktop", false));
		assertTrue(window.isFinishing());
	}

	/** A long press offers uninstall, which asks the system and drops the game from the cache. */
	@Test
	public void longPressUninstalls() {
		DesktopIconsActivity window = open();
		View first = window.gameGrid.getChildAt(0);
		// Calls the listener directly instead of simulating a press; position 0 is candyblast, the
		// most opened game.
		window.gameGrid.getOnItemLongClickListener().onItemLongClick(window.gameGrid, first, 0, 0);
		assertTrue(window.uninstallPopup.isShowing());
		window.uninstallView.performClick();
		Intent delete = shadowOf(window).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:com.example.candyblast", delete.getDataString());
		// Checked right after the click, so the cache changes without waiting for any
		// package-removed broadcast.
		assertFalse(store.getString("desktopinfo", "").contains("com.example.candyblast"));
		assertFalse(window.uninstallPopup.isShowing());
	}

	/** The settings panel toggles speed-up; a tap outside the window closes it. */
	@Test
	public void settingsToggleAndTapOutsideCloses() {
		DesktopIconsActivity window = open();
		window.findViewById(R.id.desktop_setting_imageview).performClick();
		assertEquals(View.VISIBLE, window.settingsPanel.getVisibility());
		window.findViewById(R.id.setting_isspeedup_imageview).performClick();
		// The read defaults to true, so this passes only if "isSpeedUp" was stored as false.
		assertFalse(PreferenceStoreProvider.getDefaultStore(app).getBoolean("isSpeedUp", true));
		window.findViewById(R.id.desktop_icon_ll).performClick();
		assertTrue(window.isFinishing());
	}
}
