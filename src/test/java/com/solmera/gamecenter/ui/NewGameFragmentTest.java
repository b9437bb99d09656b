/*
 * Drives the new-games tab (main tab 3) of MainActivity under Robolectric against the
 * StubServerRule server and checks the adapter's mixed item list. That list holds a header string,
 * then an ArrayList with the two-banner row, then date strings each followed by their AppRes rows.
 * scrollToEnd lays the list out at a fixed 480x800 size and calls the scroll listener's idle
 * callback directly, which is what requests the next page. The apps counter then shows how many
 * rows the fetched pages added. Detail launches are read back from the activity's shadow as the
 * next started Intent.
 */
package com.solmera.gamecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.activity.MainActivity;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.util.GeneralUtils;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewGameFragmentTest {
	@Rule public StubServerRule server = new StubServerRule();

	/**
	 * Counts only AppRes items, so section strings and the ArrayList banner row are skipped; after
	 * the first page this is 10, after the second 15.
	 */
	private static int apps(NewGameFragment f) {
		int n = 0;
		for (int i = 0; i < f.newGameAdapter.getCount(); i++) {
			if (f.newGameAdapter.getItem(i) instanceof AppRes) {
				n++;
			}
		}
		return n;
	}

	/** Banner carousel, the two-banner row, apps under their date sections, paging to the end, taps open details. */
	@Test
	public void newGamesShowBannersDatedSectionsAndPages() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Uses the shared tab helper from RankFragmentTest, which selects the page and returns its
		// fragment.
		NewGameFragment f = (NewGameFragment) RankFragmentTest.tab(main, 3);
		assertTrue(StubServerRule.idleUntil(() -> !f.newGameAdapter.isEmpty()));
		ViewGroup banner = f.bannerView.getContainer();
		assertEquals(3, ((ViewGroup) banner.findViewById(R.id.banner_layout_flip_layout)).getChildCount());
		assertEquals("新游：喵星拼图", ((TextView) banner.findViewById(R.id.banner_title)).getText().toString());
		assertEquals("精品推荐", f.newGameAdapter.getItem(0));
		assertEquals(2, ((ArrayList<?>) f.newGameAdapter.getItem(1)).size());
		// every app follows the section of its own day, newest first
		String section = null;
		long last = Long.MAX_VALUE;
		// Starts at 2 to skip the header and the banner row. section stays null until the first
		// date string, so an app listed before any section fails the equality check. last begins
		// at Long.MAX_VALUE so the first app always passes the newest-first check.
		for (int i = 2; i < f.newGameAdapter.getCount(); i++) {
			Object item = f.newGameAdapter.getItem(i);
			if (item instanceof String) {
				section = (String) item;
			} else {
				AppRes app = (AppRes) item;
				assertEquals(GeneralUtils.formatUnixTime(app.getAddtime()), section);
				assertTrue(Long.parseLong(app.getAddtime()) <= last);
				last = Long.parseLong(app.getAddtime());
			}
		}
		assertEquals(10, apps(f));

		// The first scroll loads the second page, taking the app count from 10 to 15.
		scrollToEnd(f);
		assertTrue(StubServerRule.idleUntil(() -> apps(f) == 15));
		// The second scroll must produce a request for page 3, checked in the server's request log
		// once hasMore turns true.
		scrollToEnd(f);
		assertTrue(StubServerRule.idleUntil(() -> f.hasMore));
		assertTrue(server.stub.requests.stream().anyMatch(r -> r.contains("/menus/newgame?p=3")));

		// getView(1) builds the two-banner row; its left half opens the detail with from_module
		// 42000.
		f.newGameAdapter.getView(1, null, f.gameListView).findViewById(R.id.ll_left_container).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals("com.example.shadowblade", detail.getStringExtra("packagename"));
		assertEquals("42000", detail.getStringExtra("from_module"));

		// performItemClick positions count header views, so headers + 3 targets adapter item 3,
		// which the cast below requires to be an AppRes; list rows report from_module 43000,
		// unlike the banner's 42000.
		int headers = f.gameListView.getHeaderViewsCount();
		f.gameListView.performItemClick(null, headers + 3, 0);
		detail = shadowOf(main).getNextStartedActivity();
		assertEquals("com.solmera.gamecenter.activity.DetailActivity", detail.getComponent().getClassName());
		assertEquals(((AppRes) f.newGameAdapter.getItem(3)).getF_packagename(), detail.getStringExtra("packagename"));
		assertEquals("43000", detail.getStringExtra("from_module"));
	}

	/**
	 * setSelection alone does not move the visible range until the list is measured and laid out,
	 * so both are done by hand before a fresh NewGameScrollListener is told the scroll went idle.
	 */
	private static void scrollToEnd(NewGameFragment f) {
		f.gameListView.setSelection(f.gameListView.getCount() - 1);
		f.gameListView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		f.gameListView.layout(0, 0, 480, 800);
		new NewGameScrollListener(f).onScrollStateChanged(f.gameListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
