/*
 * Drives the classification tab of the main screen against the server that StubServerRule runs.
 * Each test starts with openTab, which builds the main activity, takes the tab's fragment and
 * waits for its rows. The row helper inflates a fresh view for a position, and started takes the
 * next activity the main screen launched. The tests cover the index layout, the category page
 * reached from a sub-category, and the two hot entries.
 */
package com.solmera.gamecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.activity.ClassificationMainActivity;
import com.solmera.gamecenter.activity.MainActivity;
import com.solmera.gamecenter.adapter.ClassificationAdapter;
import com.solmera.gamecenter.adapter.ClassificationMainPageAdapter;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.model.ClassificationGameItemRes;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassificationFragmentTest {
	/**
	 * Serves the responses behind these assertions and records each request in
	 * server.stub.requests, which one test searches.
	 */
	@Rule public StubServerRule server = new StubServerRule();

	/**
	 * Set by openTab; started and the preference checks read it later.
	 */
	private MainActivity main;

	private ClassificationFragment openTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Index 2 of the main pager is the classification tab.
		ClassificationFragment f = (ClassificationFragment) RankFragmentTest.tab(main, 2);
		// idleUntil returns a boolean, so the test fails here, not later, if the rows never
		// arrive.
		assertTrue(StubServerRule.idleUntil(() -> !f.adapter.isEmpty()));
		return f;
	}

	/**
	 * A null convertView and parent make the adapter inflate a new view each time, so the row
	 * reflects the adapter's state at call time; the last assertion of the hot-entry test relies
	 * on this.
	 */
	private View row(ClassificationFragment f, int position) {
		return f.adapter.getView(position, null, null);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so successive calls yield the launches
	 * in order.
	 */
	private Intent started() {
		return shadowOf(main).getNextStartedActivity();
	}

	/** One row of hot entries, the section title, then each category with its sub-category grid. */
	@Test
	public void indexShowsHotEntriesAndCategories() {
		ClassificationFragment f = openTab();
		ClassificationAdapter.HotRow hot = (ClassificationAdapter.HotRow) f.adapter.getItem(0);
		assertEquals("大型游戏", hot.item0.title);
		assertEquals("最新上架", hot.item3.title);
		assertEquals("游戏分类", f.adapter.getItem(1));
		// Two leading rows (the hot row and the section title), then the five categories.
		assertEquals(2 + 5, f.adapter.getCount());
		View game = row(f, 2);
		assertEquals("角色扮演", ((TextView) game.findViewById(R.id.tv_classification_game_name)).getText().toString());
		ListAdapter grid = ((GridView) game.findViewById(R.id.nsgv_classification_game_title)).getAdapter();
		assertEquals(5, grid.getCount()); // two sub-categories and three blank cells
		TextView sub = (TextView) grid.getView(1, null, null).findViewById(R.id.tv_classification_sub_game_title);
		assertEquals("魔幻", sub.getText().toString());
		// Padding cells keep their view but hide the title.
		assertEquals(View.GONE, grid.getView(2, null, null).findViewById(R.id.tv_classification_sub_game_title).getVisibility());
	}

	/** A sub-category opens the category page at that entry; its pager lists that sub-category (a pull-down replaces it even when the end is reached meanwhile), the grid switches pages. */
	@Test
	public void categoryPageShowsSubCategoryGridAndPager() {
		ClassificationFragment f = openTab();
		View game = row(f, 2);
		GridView grid = game.findViewById(R.id.nsgv_classification_game_title);
		// Position 1 is the second sub-category, the same cell whose title was read in the index
		// test.
		grid.performItemClick(null, 1, 1);
		Intent intent = started();
		assertEquals(ClassificationMainActivity.class.getName(), intent.getComponent().getClassName());
		// The page gets every sub-category of the category, not only the one that was tapped.
		assertEquals(2, intent.getExtras().getParcelableArrayList("CHILD_LIST").size());

		ClassificationMainActivity page = Robolectric.buildActivity(ClassificationMainActivity.class, intent).setup().get();
		assertEquals("角色扮演", ((TextView) page.findViewById(R.id.head_comm_central_title)).getText().toString());
		assertEquals("魔幻", ((TextView) page.findViewById(R.id.tv_nav_title)).getText().toString());
		GridView nav = page.findViewById(R.id.id_stickynavlayout_topview);
		assertEquals(3, nav.getAdapter().getCount()); // "all" + two sub-categories
		ViewPager pager = page.findViewById(R.id.id_stickynavlayout_viewpager);
		// Page 0 of the pager is the all page, so sub-category position 1 lands on page 1 + 1 = 2.
		assertEquals(2, pager.getCurrentItem());
		ClassificationMainPageAdapter pages = (ClassificationMainPageAdapter) pager.getAdapter();
		ClassificationSubFragment sub = (ClassificationSubFragment) pages.getItem(2);
		assertTrue(StubServerRule.idleUntil(() -> !sub.adapter.isEmpty()));
		// The first request for the tapped sub-category asks for page 1 with that sub-category's
		// code.
		assertTrue(server.stub.requests.stream().anyMatch(r -> r.contains("/category/gameInfo?code=jsby_mh&page=1")));
		assertEquals(2, sub.adapter.getCount()); // dragonlegend, magicworld
		// The pull-down starts a reload of page 1 while the list still holds the first load's
		// rows.
		new ClassificationSubRefreshListener(sub).onPullDownToRefresh(sub.refreshLayout);
		// Measuring and laying out give the list visible children, so the scroll listener can see
		// that its last row is on screen.
		sub.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		sub.listView.layout(0, 0, 480, 800);
		new ClassificationSubScrollListener(sub).onScrollStateChanged(sub.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // end reached during the refresh
		// Wait until the refresh, and any load the scroll started, have finished.
		assertTrue(StubServerRule.idleUntil(() -> !sub.loading));
		// Still 2: the pull-down replaced the rows, and the end-of-list scroll added nothing.
		assertEquals(2, sub.adapter.getCount());

		// Cell 0 of the nav grid is the all page, matching pager index 0.
		nav.performItemClick(null, 0, 0);
		assertEquals(0, pager.getCurrentItem());
		assertEquals("全部", ((TextView) page.findViewById(R.id.tv_nav_title)).getText().toString());
		ClassificationSubFragment all = (ClassificationSubFragment) pages.getItem(0);
		assertTrue(StubServerRule.idleUntil(() -> !all.adapter.isEmpty()));
		assertEquals(3, all.adapter.getCount()); // the three 角色扮演 games

		all.listView.performItemClick(null, 0, 0);
		assertEquals("com.solmera.gamecenter.activity.DetailActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/** The large-game entry opens the large games from 31100; the H5 entry opens the H5 list and clears its badge. */
	@Test
	public void hotEntriesOpenLargeAndH5Games() {
		// The hot row is built once and reused for the whole test, so its badge can be checked
		// before and after the H5 tap.
		ClassificationFragment f = openTab();
		View hot = row(f, 0);
		assertEquals(View.VISIBLE, hot.findViewById(R.id.tv_classification_hot_icon1).getVisibility());
		hot.findViewById(R.id.ll_classification_hot_container0).performClick();
		Intent large = started();
		assertEquals("com.solmera.gamecenter.activity.LargeGameActivity", large.getComponent().getClassName());
		// The module code travels in the intent, so the large-games screen can pass it on to what
		// it opens.
		assertEquals("31100", large.getStringExtra("from_module"));
		assertEquals(2, large.getIntExtra("fromWhichClick", 0));

		hot.findViewById(R.id.ll_classification_hot_container1).performClick();
		assertEquals("com.solmera.gamecenter.activity.H5GameActivity", started().getComponent().getClassName());
		// Opening the H5 list hides the badge on the view that was tapped.
		assertEquals(View.GONE, hot.findViewById(R.id.tv_classification_hot_icon1).getVisibility());
		// It also stores false under icon_new_show; the default true shows the key was really
		// written.
		assertFalse(PreferenceStoreProvider.getDefaultStore(main).getBoolean("icon_new_show", true));
		// A freshly inflated hot row also hides it, so the stored flag drives the badge, not just
		// the tapped view.
		assertEquals(View.GONE, row(f, 0).findViewById(R.id.tv_classification_hot_icon1).getVisibility());
	}
}
