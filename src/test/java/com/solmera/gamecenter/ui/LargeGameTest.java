/*
 * Tests the large-games screen as it opens from the classification tab, with the module and entry
 * extras set. page builds the activity with that intent, switches the pager to tab i and returns
 * that tab's fragment, storing the activity and pager for later checks. tap sends a short down-up
 * pair to the middle of one child of a horizontal list, letting the main looper run before and
 * after. One test covers the choice tab and its look-more link, the other the all tab and its two
 * filters.
 */
package com.solmera.gamecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.activity.LargeGameActivity;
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
public class LargeGameTest {
	@Rule public StubServerRule server = new StubServerRule();

	/**
	 * Both are set by page, so a test must call it before reading them.
	 */
	private LargeGameActivity activity;
	private ViewPager pager;

	private BaseFragment page(int i) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LargeGameActivity.class);
		intent.putExtra("from_module", "31100");
		// Passes the activity's own constant for an entry from classification.
		intent.putExtra("fromWhichClick", LargeGameActivity.FROM_CLASSIFICATION);
		activity = Robolectric.buildActivity(LargeGameActivity.class, intent).setup().get();
		pager = activity.findViewById(R.id.main_pager);
		// Switching first means the fragment returned is the tab now shown.
		activity.setCurrentPage(i);
		return ((CustomFragmentPageAdapter) pager.getAdapter()).getFragment(i);
	}

	/** Taps the i-th cell of a laid-out horizontal list the way a finger does. */
	private static void tap(View list, int i) {
		// Running pending main-looper work first lets layout finish, so the cells have real
		// positions.
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt counts visible children, so i matches the adapter position only while the
		// list is scrolled to its start.
		View cell = ((ViewGroup) list).getChildAt(i);
		// getLeft and the other bounds are relative to the list, which is the frame
		// dispatchTouchEvent on the list expects.
		float x = (cell.getLeft() + cell.getRight()) / 2f, y = (cell.getTop() + cell.getBottom()) / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up comes 50 ms after the down, well short of a long press, so the list treats it as
		// a tap.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Advancing the clock a second lets posted click handling and the filter's reload get
		// going.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The choice tab shows the two header banners and the large games; at the end "look more" switches to the all tab. */
	@Test
	public void choiceShowsBannersListAndLookMore() {
		LargeGameChoicestFragment c = (LargeGameChoicestFragment) page(0);
		assertTrue(StubServerRule.idleUntil(() -> !c.appAdapter.isEmpty()));
		assertEquals(4, c.appAdapter.getCount());
		assertEquals(View.VISIBLE, c.bannerLayout.getVisibility());
		// The right banner keeps its package name as the view's tag.
		assertEquals("com.example.magicworld", c.rightImage.getTag());
		c.leftImage.performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.example.dragonlegend", detail.getStringExtra("packagename"));
		// The module code from the activity's intent is passed on to the detail page.
		assertEquals("31100", detail.getStringExtra("from_module"));

		// Selecting the last row, then measuring and laying out, puts the end of the list on
		// screen before the idle scroll is reported.
		c.listView.setSelection(c.listView.getCount() - 1);
		c.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		c.listView.layout(0, 0, 480, 800);
		new LargeGameChoicestScrollListener(c).onScrollStateChanged(c.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Waits for the load the scroll started to report that nothing more is left.
		assertTrue(StubServerRule.idleUntil(() -> c.noMoreData));
		assertEquals(View.VISIBLE, c.lookupMoreView.getVisibility());
		c.lookupMoreView.findViewById(R.id.tv_lookup_more).performClick();
		// Look-more moves the pager to tab 1, the all tab.
		assertEquals(1, pager.getCurrentItem());
	}

	/** The all tab loads its first page once, then lists every large game with type and company filters; each filter reloads from page 1. */
	@Test
	public void allTabFiltersByTypeAndCompany() {
		LargeGameTotalFragment t = (LargeGameTotalFragment) page(1);
		assertTrue(StubServerRule.idleUntil(() -> !t.gameAdapter.isEmpty()));
		assertEquals(4, t.gameAdapter.getCount());
		assertTrue(t.loadDone); // fewer than a page of 20
		// Exactly one request for page 1: the tab's first load ran once.
		assertEquals(1, server.stub.requests.stream().filter(r -> r.contains("/bigapp?page=1&")).count());
		// After a successful load, page points at the next page to fetch.
		assertEquals(2, t.page);
		assertEquals(4, t.typeAdapter.getCount()); // all + three categories
		assertEquals("全部分类", t.typeAdapter.getItem(0).title);
		assertEquals(3, t.brandAdapter.getCount());

		// Cell 1 is the first real category, after the all entry at 0.
		tap(t.typeList, 1);
		assertEquals("角色扮演", ((android.widget.TextView) t.getView().findViewById(R.id.tv_classic_title)).getText().toString());
		assertTrue(StubServerRule.idleUntil(() -> t.gameAdapter.getCount() == 2));
		// The filter restarts at page 1 with page size 20, the chosen category code and an empty
		// company.
		assertTrue(server.stub.requests.stream().anyMatch(r -> r.contains("/bigapp?page=1&page_size=20&category_code=jsby&company=&")));

		// The name is read from the adapter before the tap, so the checks compare against the
		// list's own text.
		String company = t.brandAdapter.getItem(2);
		tap(t.brandList, 2);
		assertTrue(StubServerRule.idleUntil(() -> t.gameAdapter.getCount() == 1));
		assertEquals(company, ((AppRes) t.gameAdapter.getItem(0)).getF_author());
		assertEquals(company, ((android.widget.TextView) t.getView().findViewById(R.id.tv_brand_title)).getText().toString());

		t.gameListView.performItemClick(null, 0, 0);
		// The only game left after both filters opens its detail page.
		assertEquals("com.example.magicworld", shadowOf(activity).getNextStartedActivity().getStringExtra("packagename"));
	}
}
