/*
 * Tests the rank tab (main tab 1), whose inner pager holds four RankingFragment lists. It covers
 * switching lists by swipe and by tab button, paging each list to its end, the offline no-network
 * view and its retry, and opening the detail. The file also provides two helpers used by the other
 * UI tests. tab selects a main page and returns its fragment. swipeLeft first settles any pending
 * page turns, then sends a real touch gesture through the activity. The scrollToEnd helper lays
 * out a list and fires its scroll listener's idle callback to request the next page.
 */
package com.solmera.gamecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.activity.MainActivity;
import com.solmera.gamecenter.adapter.CustomFragmentPageAdapter;
import com.solmera.gamecenter.model.AppRes;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RankFragmentTest {
	@Rule public StubServerRule server = new StubServerRule();

	/** Opens main tab i and returns its fragment. */
	static BaseFragment tab(MainActivity main, int i) {
		// The fragment is read from the main pager's adapter only after selectPage has switched to
		// index i.
		main.selectPage(i);
		ViewPager pager = main.findViewById(R.id.main_pager);
		return ((CustomFragmentPageAdapter) pager.getAdapter()).getFragment(i);
	}

	/** Drags a finger leftwards across the middle of v, as a user swipes. */
	static void swipeLeft(Activity a, View v) {
		// the screen draws the pagers' pending page turns to their end: one frame ends the scroll, the next settles it
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = a.getWindow().getDecorView();
		// The bitmap takes the decor view's own size, so draw covers the whole window; it must
		// already be laid out with a non-zero size.
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		root.draw(canvas);
		root.draw(canvas);
		int[] xy = new int[2];
		v.getLocationInWindow(xy);
		// The finger starts at 80% of v's width and halfway down, inside v wherever it sits in the
		// window.
		float x = xy[0] + v.getWidth() * 0.8f, y = xy[1] + v.getHeight() / 2f;
		// The gesture is ACTION_DOWN, ten moves 10 ms apart each 6% of the width further left,
		// then ACTION_UP at t + 110 ms, 60% left of the start. For a 480-pixel view that runs from
		// x = 384 to x = 96.
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * v.getWidth() * 0.06f, y, 0));
		}
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - v.getWidth() * 0.6f, y, 0));
		// After the finger lifts, the clock runs one second so the pager can finish settling on
		// its new page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The rank tab holds the four lists; a swipe on a list or a tab button switches the page, loads its list and is highlighted. */
	@Test
	public void rankTabSwitchesBetweenFourLists() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RankFragment rank = (RankFragment) tab(main, 1);
		// The rank adapter is set once the tab is built and holds the four ranking fragments.
		assertTrue(StubServerRule.idleUntil(() -> rank.adapter != null && rank.adapter.getCount() == 4));
		RankingFragment up = (RankingFragment) rank.adapter.getFragment(0);
		assertTrue(StubServerRule.idleUntil(() -> !up.adapter.isEmpty()));
		// Swiping the inner pager turns only that pager; the main pager stays on tab 1.
		swipeLeft(main, rank.pager);
		assertEquals(1, rank.pager.getCurrentItem());
		assertEquals(1, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
		// A tab button selects page 2 and turns its text white, while the others return to
		// rank_default.
		rank.netTab.performClick();
		assertEquals(2, rank.pager.getCurrentItem());
		assertEquals(Color.WHITE, rank.netTab.getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.rank_default), rank.upTab.getCurrentTextColor());
		RankingFragment net = (RankingFragment) rank.adapter.getFragment(2);
		assertTrue(StubServerRule.idleUntil(() -> !net.adapter.isEmpty()));
		// The newly shown list fetches page 1 from /rank/wy.
		assertTrue(server.stub.requests.stream().anyMatch(r -> r.contains("/rank/wy?p=1")));
	}

	/** A ranking shows numbered rows, loads the next page at the end (a pull-down meanwhile waits for it), stops at the last one, opens the detail on tap. */
	@Test
	public void rankingPagesAndOpensDetail() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RankFragment rank = (RankFragment) tab(main, 1);
		assertTrue(StubServerRule.idleUntil(() -> rank.adapter != null));
		RankingFragment up = (RankingFragment) rank.adapter.getFragment(0);
		assertTrue(StubServerRule.idleUntil(() -> !up.adapter.isEmpty()));
		// The first page holds 10 rows, and row 0 is numbered "1".
		assertEquals(10, up.adapter.getCount());
		TextView number = up.adapter.getView(0, null, up.listView).findViewById(R.id.tv_ranking_num);
		assertEquals("1", number.getText().toString());
		scrollToEnd(up);
		// The pull-down arrives while page 2 is still loading; the list must still grow to 15
		// afterwards, with page pointing at 3 as the next page to fetch.
		new RankingRefreshListener(up).onPullDownToRefresh(up.refreshListView); // while page 2 is loading
		assertTrue(StubServerRule.idleUntil(() -> up.adapter.getCount() == 15));
		assertEquals(3, up.page);
		// The request for page 3 sets noMoreData and adds no rows.
		scrollToEnd(up);
		assertTrue(StubServerRule.idleUntil(() -> up.noMoreData));
		assertEquals(15, up.adapter.getCount());

		AppRes first = (AppRes) up.adapter.getItem(0);
		// performItemClick positions count header views, so the header count targets adapter item
		// 0; ranking rows report from_module 21000.
		int row = up.listView.getHeaderViewsCount();
		up.listView.performItemClick(null, row, row);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals("com.solmera.gamecenter.activity.DetailActivity", next.getComponent().getClassName());
		assertEquals(first.getF_packagename(), next.getStringExtra("packagename"));
		assertEquals("21000", next.getStringExtra("from_module"));
	}

	/** Offline, a ranking shows the no-network view and sends nothing; its retry button loads once online. */
	@Test
	public void offlineRankingRetriesWhenOnline() {
		// The active network is saved before being cleared, so it can be put back before the
		// retry.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RankFragment rank = (RankFragment) tab(main, 1);
		assertTrue(StubServerRule.idleUntil(() -> rank.adapter != null));
		RankingFragment up = (RankingFragment) rank.adapter.getFragment(0);
		assertTrue(StubServerRule.idleUntil(() -> up.noDataView.getVisibility() == View.VISIBLE));
		// While offline, no /rank/ request reaches the server.
		assertFalse(server.stub.requests.stream().anyMatch(r -> r.contains("/rank/")));
		// Connectivity must return before the retry, or the retry would show the no-network view
		// again.
		shadowOf(cm).setActiveNetworkInfo(online);
		up.noDataView.findViewById(R.id.no_data_retry_btn).performClick();
		// The retry loads the first page of 10 rows and hides the no-data view.
		assertTrue(StubServerRule.idleUntil(() -> up.adapter.getCount() == 10));
		assertEquals(View.GONE, up.noDataView.getVisibility());
	}

	/**
	 * Unlike the new-games helper, this one idles the main looper after setSelection before the
	 * list is measured and laid out; then a fresh RankingScrollListener gets the idle state.
	 */
	private static void scrollToEnd(RankingFragment f) {
		f.listView.setSelection(f.listView.getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		f.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		f.listView.layout(0, 0, 480, 800);
		new RankingScrollListener(f).onScrollStateChanged(f.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
