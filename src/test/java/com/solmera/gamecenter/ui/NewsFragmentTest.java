/*
 * Checks NewsActivity's two-tab pager of NewsFragment lists, the paging that ends on an empty
 * page, and the detail launch. It also checks NewsDetailActivity's praise button in two cases:
 * after a normal load, and after a failed load. All traffic goes to the StubServerRule server, and
 * its request log and newsPraise map are read back. Waiting is done with idleUntil; each wait is
 * wrapped in assertTrue, so a condition that never holds fails the test.
 */
package com.solmera.gamecenter.ui;

import static com.solmera.gamecenter.StubServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.activity.NewsActivity;
import com.solmera.gamecenter.activity.NewsDetailActivity;
import com.solmera.gamecenter.adapter.CustomFragmentPageAdapter;
import java.net.ServerSocket;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The news screens started by their intent against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
	@Rule public StubServerRule server = new StubServerRule();

	/** Two tabs of news, paging on to the end, an item opens its detail. */
	@Test
	public void newsTabsPageAndOpenDetail() {
		NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
		ViewPager pager = a.findViewById(R.id.main_pager);
		CustomFragmentPageAdapter pages = (CustomFragmentPageAdapter) pager.getAdapter();
		assertEquals(2, pages.getCount());
		NewsFragment news = (NewsFragment) pages.getFragment(0);
		// newsAdapter is null until the first page arrives, so the null check must come before
		// getCount; the first tab's page holds 4 items.
		assertTrue(idleUntil(() -> news.newsAdapter != null && news.newsAdapter.getCount() == 4));
		View row = news.newsAdapter.getView(0, null, news.newsListView);
		assertEquals("龙之传说今日首发", ((TextView) row.findViewById(R.id.news_title)).getText().toString());

		// Switching to tab 1 lets the second fragment load its own list, which holds 2 items.
		pager.setCurrentItem(1);
		NewsFragment guides = (NewsFragment) pages.getFragment(1);
		assertTrue(idleUntil(() -> guides.newsAdapter != null && guides.newsAdapter.getCount() == 2));

		// the end of the first tab's list asks for page 2, which is empty: the end is told
		news.newsListView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		news.newsListView.layout(0, 0, 480, 1600);
		// A fresh NewsScrollListener gets the idle state directly instead of a real scroll; the
		// laid-out 1600-pixel height is what puts the list's end in view.
		new NewsScrollListener(news).onScrollStateChanged(news.newsListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(idleUntil(() -> news.hasMore));
		assertTrue(server.stub.requests.stream().anyMatch(r -> r.contains("/news?page=2&type=1")));
		assertEquals(a.getString(R.string.donot_have_more_context), ShadowToast.getTextOfLatestToast());
		// The empty page 2 leaves the list at its 4 items.
		assertEquals(4, news.newsAdapter.getCount());

		// Position 0 opens the first item, whose id is 41; the -1 default makes a missing extra
		// fail the check.
		news.newsListView.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(41, next.getIntExtra("news_id", -1));
	}

	/** The detail shows the news and its praise count; praising raises the stand-in's count once. */
	@Test
	public void newsDetailPraisesOnce() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("news_id", 42);
		NewsDetailActivity d = Robolectric.buildActivity(NewsDetailActivity.class, i).setup().get();
		TextView praise = d.findViewById(R.id.news_phraise_num);
		// The praise count showing "0" is the sign that the detail for news 42 has loaded.
		assertTrue(idleUntil(() -> "0".equals(praise.getText().toString())));
		// The content goes into the WebView through loadDataWithBaseURL, so the last data passed
		// there is searched for the title.
		assertTrue(shadowOf((android.webkit.WebView) d.findViewById(R.id.news_content_webview)).getLastLoadDataWithBaseURL().data.contains("极速赛车3.0版本更新"));
		// The first tap raises the shown count to 1, selects the view and stores one praise for
		// "42" on the server.
		praise.performClick();
		assertTrue(idleUntil(() -> "1".equals(praise.getText().toString())));
		assertTrue(praise.isSelected());
		assertEquals(1, server.stub.newsPraise.get("42").size());
		// A second tap only shows the already-praised toast; the server still holds one praise.
		praise.performClick();
		assertEquals(d.getString(R.string.news_praised), ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.stub.newsPraise.get("42").size());
	}

	/** A praise after the detail failed to load still counts and marks the news as praised. */
	@Test
	public void praiseAfterDetailFailed() throws Exception {
		// The old proxy port is kept so it can be restored. The ServerSocket is closed on leaving
		// the try block, so nothing listens on that port, and requests routed through
		// http.proxyPort then fail.
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("news_id", 42);
		NewsDetailActivity d = Robolectric.buildActivity(NewsDetailActivity.class, i).setup().get();
		// The retry button becoming visible marks the failed detail load.
		assertTrue(idleUntil(() -> d.findViewById(R.id.no_data_retry_btn).getVisibility() == View.VISIBLE));
		// The proxy is restored before the tap so that the praise request reaches the server.
		System.setProperty("http.proxyPort", port);
		TextView praise = d.findViewById(R.id.news_phraise_num);
		praise.performClick();
		// Being selected is the sign that the praise answer arrived; the success toast and one
		// stored praise must follow.
		assertTrue(idleUntil(praise::isSelected));
		assertEquals(d.getString(R.string.news_praise_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.stub.newsPraise.get("42").size());
	}
}
