/*
 * Tests the splash and first-run guide screens. install() registers a PackageInfo with the shadow
 * package manager, so the splash's update check sees installed games. The first test has the
 * splash prefetch home data and write an update count, and lets two seconds pass before it opens
 * the guide. The second test checks that the guide's start button clears the first-run flag in the
 * default store, so a later splash goes straight to the main screen.
 */
package com.solmera.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	@Rule public StubServerRule server = new StubServerRule();

	/**
	 * The version name is derived from the code, for example 400 gives "0.400".
	 */
	static void install(String pkg, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.versionName = "0." + versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The splash pre-fetches the home page, counts updates of installed games, then opens the guide. */
	@Test
	public void splashPrefetchesAndChecksUpdatesThenOpensGuide() {
		install("com.example.kungfuking", 400); // the stand-in has 401
		install("com.example.candyblast", 320); // up to date
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		// A default of -1 means update_num has not been written yet; both the home data and the
		// count must be present before checking.
		assertTrue(StubServerRule.idleUntil(() -> splash.homePageData != null
				&& PreferenceStoreProvider.getUpdateNumStore(splash).getInt("update_num", -1) >= 0));
		// Of the two installed games only kungfuking is behind (400 against 401), so the count is
		// 1.
		assertEquals(1, PreferenceStoreProvider.getUpdateNumStore(splash).getInt("update_num", -1));
		assertTrue(server.stub.requests.stream().anyMatch(r -> r.contains("/app/upgrade")));

		// Before the main looper advances, nothing has been started; the splash waits two seconds
		// before moving on.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		// The guide receives a serializable home_source extra from the splash.
		assertNotNull(next.getSerializableExtra("home_source"));
		assertTrue(splash.isFinishing());
	}

	/** The guide's start button stores the flag and opens the main screen; the next start skips the guide. */
	@Test
	public void guideStartButtonOpensMainThenSecondRunSkipsGuide() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		((android.support.v4.view.ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(1, false);
		// Idling lets the pager lay out its pages after the jump to index 1.
		shadowOf(Looper.getMainLooper()).idle();
		android.view.ViewGroup pager = guide.findViewById(R.id.view_pager);
		// The pager can keep several pages as children; the loop clicks every start button that is
		// visible.
		for (int i = 0; i < pager.getChildCount(); i++) {
			android.view.View start = pager.getChildAt(i).findViewById(R.id.iv_start_game);
			if (start.getVisibility() == android.view.View.VISIBLE) {
				start.performClick();
			}
		}
		// The default of true means only a stored false passes.
		assertFalse(PreferenceStoreProvider.getDefaultStore(guide).getBoolean("show_first_guide", true));
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		// This splash shares the store written by the guide above, so after two seconds it opens
		// MainActivity instead of the guide.
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
