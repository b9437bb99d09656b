/*
 * Tests the H5 games list and the game screen it opens. list() starts H5GameActivity from the
 * classification source and waits for the adapter to fill. play() clicks a row's state button and
 * returns the intent that click started. Row 0 opens H5GameDetailActivity with a WebView and a
 * barrage, while row 1 hands its URL to the browser with ACTION_VIEW.
 */
package com.solmera.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5GameTest {
	@Rule public StubServerRule server = new StubServerRule();

	private H5GameActivity list() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5GameActivity.class);
		intent.putExtra("fromWhichClick", H5GameActivity.SOURCE_CLASSIFICATION);
		H5GameActivity a = Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
		assertTrue(StubServerRule.idleUntil(() -> !a.adapter.isEmpty()));
		return a;
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call reads the start caused by
	 * its own click.
	 */
	private static Intent play(H5GameActivity a, int row) {
		a.adapter.getView(row, null, a.listView).findViewById(R.id.adapter_home_res_state_layout).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/** The H5 list shows the stand-in's H5 games under its header. */
	@Test
	public void listShowsH5Games() {
		H5GameActivity a = list();
		assertEquals(2, a.adapter.getCount());
		assertEquals(View.VISIBLE, a.headerView.getVisibility());
		View row = a.adapter.getView(0, null, a.listView);
		assertEquals("点点消", ((TextView) row.findViewById(R.id.app_title)).getText().toString());
		assertEquals("2147人在玩", ((TextView) row.findViewById(R.id.app_play_count)).getText().toString());
		assertEquals("开玩", ((TextView) row.findViewById(R.id.adapter_home_res_state_tv)).getText().toString());
	}

	/** A barrage needs three lines: with fewer the game opens without one. */
	@Test
	public void shortBarrageIsNotShown() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5GameDetailActivity.class);
		intent.putExtra("h5game_url", "http://apk.interface.example/h5/31.html");
		// A single line, fewer than the three a barrage needs. Even after five seconds of looper
		// time, barrageModel stays null and the container gets no views.
		intent.putExtra("barrage_text", "好玩，再来一局");
		H5GameDetailActivity game = Robolectric.buildActivity(H5GameDetailActivity.class, intent).setup().get();
		// idleFor advances the main looper's clock and runs posts delayed by up to five seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(game.barrageModel);
		assertEquals(0, ((ViewGroup) game.findViewById(R.id.tanmu_container)).getChildCount());
	}

	/** A game opens in its WebView screen and the barrage runs its three lines, then fades; open mode 2 goes to the browser. */
	@Test
	public void gameOpensInWebViewWithBarrageOrInBrowser() {
		H5GameActivity a = list();
		Intent intent = play(a, 0);
		assertEquals(H5GameDetailActivity.class.getName(), intent.getComponent().getClassName());
		H5GameDetailActivity game = Robolectric.buildActivity(H5GameDetailActivity.class, intent).setup().get();
		// The WebView's last loaded URL is the game's H5 page taken from the row's intent.
		assertEquals("http://apk.interface.example/h5/31.html", shadowOf(game.webView).getLastLoadedUrl());
		// The barrage adds one TextView per line, and the test checks the first and the third.
		assertTrue(StubServerRule.idleUntil(() -> game.barrageContainer.getChildCount() == 3));
		assertEquals("好玩", ((TextView) game.barrageContainer.getChildAt(0)).getText().toString());
		assertEquals("手速真快", ((TextView) game.barrageContainer.getChildAt(2)).getText().toString());
		// Ten more seconds on the main looper's clock let the barrage fade, leaving the container
		// GONE.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.GONE, game.barrageContainer.getVisibility());

		Intent browser = play(a, 1);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://apk.interface.example/h5/32.html", browser.getDataString());
	}
}
