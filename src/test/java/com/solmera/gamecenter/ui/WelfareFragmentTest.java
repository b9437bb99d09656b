/*
 * Opens the welfare tab (main tab 4) and checks its child pager of a gift list and an activity
 * centre. It also checks a standalone ActiveDetailActivity whose page button reaches a JavaScript
 * bridge that queues a download. The welfare helper builds MainActivity and fills the main and
 * pager fields, so each tab test calls it first. The download test fetches the activity page from
 * the server itself, pulls the button's arguments out of its HTML and calls the bridge with them.
 * It then answers the mobile-data dialog and reads the queued record back through
 * DownloadTestSupport.
 */
package com.solmera.gamecenter.ui;

import static com.solmera.gamecenter.StubServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.activity.ActiveDetailActivity;
import com.solmera.gamecenter.activity.GameGiftActivity;
import com.solmera.gamecenter.activity.MainActivity;
import com.solmera.gamecenter.adapter.CustomFragmentPageAdapter;
import com.solmera.gamecenter.download.DownloadTestSupport;
import com.solmera.gamecenter.model.GiftRes;
import com.solmera.gamecenter.widgets.TimerTextView;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The welfare tab (gift list, activity centre) and an activity page against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WelfareFragmentTest {
	@Rule public StubServerRule server = new StubServerRule();

	/**
	 * Both fields are set by welfare() and stay null until it runs.
	 */
	private MainActivity main;
	private ViewPager pager;

	/** Opens main tab 4 and returns the welfare pager's adapter once it is set. */
	private CustomFragmentPageAdapter welfare() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.selectPage(4);
		ViewPager mainPager = main.findViewById(R.id.main_pager);
		WelfareFragment w = (WelfareFragment) ((CustomFragmentPageAdapter) mainPager.getAdapter()).getFragment(4);
		// getView() is null until the fragment's view exists, and the child pager's adapter is set
		// later still, so both are polled together.
		assertTrue(idleUntil(() -> w.getView() != null && ((ViewPager) w.getView().findViewById(R.id.welfa_child_pager)).getAdapter() != null));
		pager = w.getView().findViewById(R.id.welfa_child_pager);
		return (CustomFragmentPageAdapter) pager.getAdapter();
	}

	/** Gifts and activities pages, swiped between; the gift list pairs the games with gifts and opens a game's gift page. */
	@Test
	public void giftListOpensGameGifts() {
		CustomFragmentPageAdapter pages = welfare();
		assertEquals(2, pages.getCount());
		// The swipe turns only the child pager; the main pager stays on tab 4.
		RankFragmentTest.swipeLeft(main, pager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(4, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
		// Returns to the gift page without animation, so no scroll is left pending.
		pager.setCurrentItem(0, false);
		GiftFragment gifts = (GiftFragment) pages.getFragment(0);
		assertTrue(pages.getFragment(1) instanceof ActiveCenterFragment);
		assertTrue(idleUntil(() -> gifts.giftAdapter != null && !gifts.giftAdapter.isEmpty()));
		// five games with gifts, two per row
		assertEquals(3, gifts.giftAdapter.getCount());
		GiftRes first = gifts.giftAdapter.getItem(0)[0];
		View row = gifts.giftAdapter.getView(0, null, gifts.listView);
		assertEquals(first.getF_appname(), ((TextView) row.findViewById(R.id.gift_app_left_title)).getText().toString());
		// Tapping the left half opens GameGiftActivity for that game's package.
		row.findViewById(R.id.adapter_gift_item_left_layout).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(GameGiftActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(first.getF_packagename(), next.getStringExtra("packagename"));
	}

	/** The activity tab lists the stand-in's activities with their countdown and opens an activity page. */
	@Test
	public void activityCentreListsAndOpensActivity() {
		CustomFragmentPageAdapter pages = welfare();
		// The tab button sits outside the child pager, so it is looked up from the root view; a
		// click selects page 1 and takes the welfare_title colour.
		pager.getRootView().findViewById(R.id.walfare_active_center).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(main.getResources().getColor(R.color.welfare_title),
				((TextView) pager.getRootView().findViewById(R.id.walfare_active_center)).getCurrentTextColor());
		ActiveCenterFragment acts = (ActiveCenterFragment) pages.getFragment(1);
		// The server's list holds 3 activities.
		assertTrue(idleUntil(() -> acts.adapter != null && acts.adapter.getCount() == 3));
		View running = acts.adapter.getView(0, null, acts.listView);
		assertEquals("龙之传说首发狂欢", ((TextView) running.findViewById(R.id.active_center_title)).getText().toString());
		TimerTextView timer = running.findViewById(R.id.active_center_time);
		// The running timer shows the remaining time as text, compared here exactly.
		assertTrue(timer.isRunning());
		assertEquals("距结束还有:9天", timer.getText().toString());
		// ended 5 days ago: no countdown
		assertEquals(View.INVISIBLE, acts.adapter.getView(2, null, acts.listView).findViewById(R.id.active_center_time).getVisibility());
		acts.listView.performItemClick(null, 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ActiveDetailActivity.class.getName(), next.getComponent().getClassName());
		// active_url carries the activity id "21", not a full address.
		assertEquals("21", next.getStringExtra("active_url"));
	}

	/** The activity page's button calls the JavaScript bridge, which queues the game's download. */
	@Test
	public void activityPageButtonQueuesDownload() throws Exception {
		// DownloadTestSupport.setUp returns the context the Intent is built from, before the
		// activity starts.
		Intent i = new Intent(DownloadTestSupport.setUp(), ActiveDetailActivity.class)
				.putExtra("active_title", "龙之传说首发狂欢").putExtra("active_url", "21").putExtra("from_module", "52000");
		ActiveDetailActivity a = Robolectric.buildActivity(ActiveDetailActivity.class, i).setup().get();
		WebView web = a.findViewById(R.id.active_webview);
		String url = shadowOf(web).getLastLoadedUrl();
		// The WebView loads the activity info address built from id 21.
		assertEquals("http://apk.interface.example/apk/1.7.0/activity/info?id=21", url);
		assertFalse(web.getSettings().getAllowFileAccess());
		String html;
		// The same page is fetched over a plain URL connection to read the button's markup.
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// what the page's button runs: download.clickOnAndroid('url','version',...)
		Matcher m = Pattern.compile("download\\.clickOnAndroid\\((.*?)\\)\"").matcher(html);
		assertTrue(m.find());
		// Quotes are stripped and the list is split on commas into nine arguments, used by index
		// below: args[2] is the app name, and args[3] plus args[6] is the key of the download
		// record.
		String[] args = m.group(1).replace("'", "").split(",");
		ActiveDetailActivity.DownloadJavaScriptInterface bridge =
				(ActiveDetailActivity.DownloadJavaScriptInterface) shadowOf(web).getJavascriptInterface("download");
		// the WebView calls the bridge on a thread of its own
		Thread js = new Thread(() -> bridge.clickOnAndroid(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8]));
		js.start();
		js.join();
		// Work the bridge posted to the main looper runs only when the looper is idled after the
		// thread ends.
		shadowOf(Looper.getMainLooper()).idle();
		// not on Wi-Fi: the mobile-data question comes first
		Dialog ask = ShadowDialog.getLatestDialog();
		// Confirming the dialog is what lets the download be queued.
		ask.findViewById(R.id.dialog_confirm).performClick();
		assertNotNull(DownloadTestSupport.record(args[3] + args[6]));
		assertEquals(args[2], DownloadTestSupport.record(args[3] + args[6]).appName);
	}
}
