package com.solmera.gamecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.activity.ActiveDetailActivity;
import com.solmera.gamecenter.activity.ClassificationActivity;
import com.solmera.gamecenter.activity.DetailActivity;
import com.solmera.gamecenter.activity.H5GameDetailActivity;
import com.solmera.gamecenter.activity.LargeGameActivity;
import com.solmera.gamecenter.activity.MainActivity;
import com.solmera.gamecenter.activity.NewFindActivity;
import com.solmera.gamecenter.activity.StandaloneActivity;
import com.solmera.gamecenter.activity.TopicActivity;
import com.solmera.gamecenter.activity.TopicDetailActivity;
import com.solmera.gamecenter.adapter.CustomFragmentPageAdapter;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.HomePageRes;
import com.solmera.gamecenter.model.RecommendModel;
import com.solmera.gamecenter.widgets.SwipeView;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
	@Rule public StubServerRule server = new StubServerRule();

	private MainActivity main;

	/** Starts the app's main screen and returns its first tab once the first page has arrived. */
	private HomeFragment home() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = main.findViewById(R.id.main_pager);
		HomeFragment home = (HomeFragment) ((CustomFragmentPageAdapter) pager.getAdapter()).getFragment(0);
		assertTrue(StubServerRule.idleUntil(() -> home.homeAdapter != null && !home.homeAdapter.isEmpty()));
		return home;
	}

	private Intent next() {
		return shadowOf(main).getNextStartedActivity();
	}

	private static String target(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** Row i of the list (the two headers come first: banner, shortcuts). */
	private static Object row(HomeFragment home, int i) {
		return home.listView.getAdapter().getItem(i);
	}

	private long homeRequests(String page) {
		return server.stub.requests.stream().filter(r -> r.contains("/homepage?p=" + page)).count();
	}

	/** Banner, shortcut row, app rows with a card every 3 apps; page 2 at the end, then the end is told; a pull reloads page 1. */
	@Test
	public void feedPagesAndRefreshes() {
		HomeFragment home = home();
		View banner = home.bannerController.getContainer();
		assertEquals("龙之传说今日首发", ((TextView) banner.findViewById(R.id.banner_title)).getText().toString());
		assertEquals(4, ((SwipeView) banner.findViewById(R.id.banner_layout_flip_layout)).getChildCount());
		assertEquals(View.VISIBLE, home.headerView.getVisibility());
		assertEquals(13, home.homeAdapter.getCount()); // 10 apps + 3 cards
		assertEquals("仙剑天穹", ((AppRes) row(home, 2)).getF_appname());
		assertEquals("2", ((RecommendModel) row(home, 5)).getLableid());
		assertEquals("3", ((RecommendModel) row(home, 9)).getLableid());
		assertEquals("7", ((RecommendModel) row(home, 13)).getLableid());

		// scrolled to the end: page 2 brings 5 more apps and the large-game card; fewer than 10 ends the list
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(home.listView, "mOnScrollListener");
		home.listView.setSelection(home.listView.getCount() - 1);
		StubServerRule.idleUntil(() -> home.listView.getLastVisiblePosition() == home.listView.getCount() - 1, 2000);
		scroll.onScrollStateChanged(home.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(StubServerRule.idleUntil(() -> home.homeAdapter.getCount() == 19));
		assertEquals(1, homeRequests("2"));
		assertTrue(home.noMoreData);
		assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
		scroll.onScrollStateChanged(home.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		StubServerRule.idleUntil(() -> false, 300);
		assertEquals(0, homeRequests("3"));

		// pull down from the top: page 1 again, paging starts over
		home.listView.setSelection(0);
		StubServerRule.idleUntil(() -> home.listView.getFirstVisiblePosition() == 0, 2000);
		pull(home.refreshListView);
		assertTrue(StubServerRule.idleUntil(() -> homeRequests("1") == 2 && home.homeAdapter.getCount() == 13));
		assertEquals(2, home.pageNo);
	}

	private static void pull(View view) {
		long t = SystemClock.uptimeMillis();
		float[] ys = {10, 60, 400};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
		for (int i = 0; i < ys.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 50, ys[i], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 50, 400, 0));
	}

	/** Tapping the banner opens what its lableid names: 2 the detail, 3 the topic, 7 the activity page, 10 the H5 game; screens set past either end wrap round. */
	@Test
	public void bannerTapOpensItsTarget() {
		HomeFragment home = home();
		SwipeView swipe = home.bannerController.getContainer().findViewById(R.id.banner_layout_flip_layout);
		swipe.performClick();
		Intent detail = next();
		assertEquals(DetailActivity.class.getName(), target(detail));
		assertEquals("com.example.dragonlegend", detail.getStringExtra("packagename"));
		assertEquals("11000", detail.getStringExtra("from_module"));

		swipe.setCurrentScreen(1, false, false);
		swipe.performClick();
		Intent topic = next();
		assertEquals(TopicDetailActivity.class.getName(), target(topic));
		assertEquals("11", topic.getStringExtra("topic_id"));

		swipe.setCurrentScreen(2, false, false);
		swipe.performClick();
		Intent active = next();
		assertEquals(ActiveDetailActivity.class.getName(), target(active));
		assertEquals("22", active.getStringExtra("active_url"));

		swipe.setCurrentScreen(3, false, false);
		swipe.performClick();
		Intent h5 = next();
		assertEquals(H5GameDetailActivity.class.getName(), target(h5));
		assertEquals("好玩,再来一局", h5.getStringExtra("barrage_text"));

		// once any scroll under way has settled (a frame ends it, the next commits it), a screen set
		// without animation one before the first is the last, one after the last the first
		View root = main.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		SystemClock.sleep(1000);
		root.draw(canvas);
		root.draw(canvas);
		swipe.setCurrentScreen(-1, false, false);
		root.draw(canvas);
		assertEquals(3, swipe.getCurrentScreen());
		swipe.setCurrentScreen(4, false, false);
		root.draw(canvas);
		assertEquals(0, swipe.getCurrentScreen());
	}

	/** A swipe view made in code has no height ratio: it takes the height that its parent offers. */
	@Test
	public void swipeViewWithoutRatioTakesItsParentsHeight() {
		SwipeView swipe = new SwipeView(RuntimeEnvironment.getApplication());
		swipe.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
		assertEquals(120, swipe.getMeasuredHeight());
	}

	/** The cards' own views: the topic card opens the topic, the activity card shows its text. */
	@Test
	public void cardsBindAndOpenTheirTargets() {
		HomeFragment home = home();
		View topicCard = home.homeAdapter.getView(7, null, home.listView);
		assertEquals("魔幻大作推荐", ((TextView) topicCard.findViewById(R.id.adapter_tv_topic_title)).getText().toString());
		topicCard.findViewById(R.id.rl_item_home_topic).performClick();
		Intent topic = next();
		assertEquals(TopicDetailActivity.class.getName(), target(topic));
		assertEquals("12", topic.getStringExtra("topic_id"));

		View activityCard = home.homeAdapter.getView(11, null, home.listView);
		assertEquals("龙之传说首发狂欢",
				((TextView) activityCard.findViewById(R.id.tv_adapter_item_activity_title)).getText().toString());
		View appRow = home.homeAdapter.getView(0, null, home.listView);
		assertEquals("仙剑天穹", ((TextView) appRow.findViewById(R.id.app_title)).getText().toString());
	}

	/** A tapped row opens the app detail, a detail card, the topic or the activity page. */
	@Test
	public void rowTapsOpenTargets() {
		HomeFragment home = home();
		home.listView.performItemClick(null, 2, 0);
		Intent app = next();
		assertEquals(DetailActivity.class.getName(), target(app));
		assertEquals("com.example.swordsky", app.getStringExtra("packagename"));
		assertEquals("12000", app.getStringExtra("from_module"));

		home.listView.performItemClick(null, 5, 0);
		assertEquals("com.example.speedracer", next().getStringExtra("packagename"));
		home.listView.performItemClick(null, 9, 0);
		Intent topic = next();
		assertEquals(TopicDetailActivity.class.getName(), target(topic));
		assertEquals("12", topic.getStringExtra("topic_id"));
		home.listView.performItemClick(null, 13, 0);
		Intent active = next();
		assertEquals(ActiveDetailActivity.class.getName(), target(active));
		assertEquals("21", active.getStringExtra("active_url"));
	}

	/** The shortcut row opens Find, standalone games, essentials (VIEW_TYPE 2) and topics. */
	@Test
	public void shortcutsOpenTheirScreens() {
		HomeFragment home = home();
		home.headerView.findViewById(R.id.home_find).performClick();
		assertEquals(NewFindActivity.class.getName(), target(next()));
		home.headerView.findViewById(R.id.home_standalone).performClick();
		assertEquals(StandaloneActivity.class.getName(), target(next()));
		home.headerView.findViewById(R.id.home_must_play).performClick();
		Intent essentials = next();
		assertEquals(ClassificationActivity.class.getName(), target(essentials));
		assertEquals(2, essentials.getIntExtra("VIEW_TYPE", 0));
		home.headerView.findViewById(R.id.home_topic).performClick();
		assertEquals(TopicActivity.class.getName(), target(next()));
	}

	/** The large-game card (arrives with page 2) opens the large-games area. */
	@Test
	public void largeGameCardOpensLargeGames() {
		HomeFragment home = home();
		home.pageNo = 2;
		home.loadData(false, false);
		assertTrue(StubServerRule.idleUntil(() -> home.homeAdapter.getCount() == 19));
		assertEquals("8", ((RecommendModel) home.homeAdapter.getItem(15)).getLableid());
		View card = home.homeAdapter.getView(15, null, home.listView);
		assertEquals("魔幻世界", ((TextView) card.findViewById(R.id.tv_banner_app_title)).getText().toString());
		card.findViewById(R.id.rl_large_game_title).performClick();
		Intent large = next();
		assertEquals(LargeGameActivity.class.getName(), target(large));
		assertEquals(1, large.getIntExtra("fromWhichClick", 0));
	}

	/** Data handed on by the splash shows at once (a card of an unknown kind as an empty row); a newer standalone version shows "new" until the section is opened. */
	@Test
	public void standaloneBadgeShowsUntilOpened() {
		PreferenceStoreProvider.defaultStore = null;
		HomePageRes.HomePageDataRes data = new HomePageRes().new HomePageDataRes();
		AppRes game = new AppRes();
		game.setF_appname("糖果爆破");
		data.setApplist(new ArrayList<>(Collections.singletonList(game)));
		data.setStandalone_update_version(2);
		RecommendModel card = new RecommendModel();
		card.setLableid("5"); // a card kind the list has no layout for
		data.setBanner(new ArrayList<>(Collections.singletonList(card)));
		data.setBanner_app_num(1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("home_source", data);
		main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ViewPager pager = main.findViewById(R.id.main_pager);
		HomeFragment home = (HomeFragment) ((CustomFragmentPageAdapter) pager.getAdapter()).getFragment(0);
		assertEquals(2, home.homeAdapter.getCount());
		assertEquals(2, home.pageNo);
		home.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		home.listView.layout(0, 0, 480, 800);
		assertEquals(4, home.listView.getChildCount()); // banner, shortcuts, the game, an empty row for the card
		View badge = home.headerView.findViewById(R.id.home_standalone_new);
		assertEquals(View.VISIBLE, badge.getVisibility());

		home.headerView.findViewById(R.id.home_standalone).performClick();
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(2, PreferenceStoreProvider.getDefaultStore(main).getInt("standalone_new_show", 0));
	}

	/** With the stand-in stopped the first load fails and the no-data view offers a retry. */
	@Test
	public void failedLoadShowsNoDataView() {
		server.stub.close();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = main.findViewById(R.id.main_pager);
		HomeFragment home = (HomeFragment) ((CustomFragmentPageAdapter) pager.getAdapter()).getFragment(0);
		assertTrue(StubServerRule.idleUntil(() -> home.noDataView != null && home.noDataView.getVisibility() == View.VISIBLE));
		assertTrue(home.homeAdapter.isEmpty());
		assertEquals(View.VISIBLE, home.noDataView.findViewById(R.id.no_data_retry_btn).getVisibility());
	}
}
