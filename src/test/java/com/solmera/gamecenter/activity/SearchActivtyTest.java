/*
 * Drives the search screen under Robolectric against the stub server held by StubServerRule,
 * covering hot words, typed suggestions, results and a download started from a result row. Every
 * test begins from open(), which readies downloads through DetailActivityTest and then waits for
 * the hot-word adapter to fill, so each test starts after the first server reply has been shown.
 * search() types a keyword, clicks the search button and waits for the loading view to go away.
 * word() reads a hot-word row.
 */
package com.solmera.gamecenter.activity;

import static com.solmera.gamecenter.StubServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.download.DownloadTestSupport;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivtyTest {
	@Rule public StubServerRule server = new StubServerRule();
	private SearchActivty a;

	@Before
	public void open() {
		DetailActivityTest.downloadReady();
		a = Robolectric.buildActivity(SearchActivty.class).setup().get();
		// idleUntil returns false on timeout, so asserting it makes a server that never answers
		// fail here, not in a later count check.
		assertTrue(idleUntil(() -> a.hotSearchAdapter.getCount() > 0));
	}

	private void search(String keyword) {
		a.searchEdit.setText(keyword);
		a.findViewById(R.id.search_search_button).performClick();
		// The loading view turning GONE is the only signal that the result or no-result list has
		// been filled; without this wait the callers would read the adapter before the reply.
		assertTrue(idleUntil(() -> a.loadingView.getVisibility() == View.GONE));
	}

	private static Object word(Object item) {
		// Hot-word rows are HashMaps keyed by "ItemText"; the cast fails if the adapter starts
		// holding another item type.
		return ((HashMap<?, ?>) item).get("ItemText");
	}

	/** The stand-in's hot words, "change batch" shows the next nine round the list; an empty keyword is refused. */
	@Test
	public void hotWordsChangeBatchAndEmptyKeyword() {
		assertEquals(8, a.hotSearchAdapter.getCount());
		assertEquals("水果连连看", word(a.hotSearchAdapter.getItem(0)));
		a.findViewById(R.id.search_change_linearlayout).performClick();
		// The first batch holds 8 words and the next batch 9. Item 8 repeating the word at item 0
		// shows the batch wrapping round to the start of the list.
		assertEquals(9, a.hotSearchAdapter.getCount());
		assertEquals("水果连连看", word(a.hotSearchAdapter.getItem(8)));

		// searchEdit is still empty at this point, so this click exercises the refusal path and
		// its toast.
		a.findViewById(R.id.search_search_button).performClick();
		assertEquals(a.getString(R.string.input_search_context), ShadowToast.getTextOfLatestToast());
	}

	/** Typing asks for suggestions; the matched app heads the list. */
	@Test
	public void typingShowsSuggestions() {
		a.searchEdit.setText("仙剑");
		assertTrue(idleUntil(() -> a.associateListView.getVisibility() == View.VISIBLE));
		assertEquals("仙剑天穹", a.associateData.get(0).get("ItemText"));
		assertEquals("仙剑天穹", ((TextView) a.headerView.findViewById(R.id.associate_app_title)).getText().toString());
	}

	/** Results for the keyword, a result opens its detail; no match shows the recommendations. */
	@Test
	public void resultsOpenDetailAndNoResultRecommends() {
		search("仙剑");
		assertEquals(View.VISIBLE, a.resultListView.getVisibility());
		assertEquals("仙剑", a.searchEdit.getText().toString());
		assertEquals(1, a.resultAdapter.getCount());
		// The view argument is null; only position 0 matters for picking the result.
		a.resultListView.performItemClick(null, 0, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("com.example.swordsky", detail.getStringExtra("packagename"));

		search("没有这个游戏");
		assertEquals(View.VISIBLE, a.noResultListView.getVisibility());
		assertEquals(View.VISIBLE, a.noResultHeader.getVisibility());
		// With no match, resultAdapter is reused for the 4 recommendations shown under
		// noResultHeader.
		assertEquals(4, a.resultAdapter.getCount());
	}

	/** A result row's button queues the download. */
	@Test
	public void resultRowDownloads() {
		search("糖果");
		// getView with a null convertView inflates a fresh row bound to result 0, so the click
		// reaches that row's own download button.
		View row = a.resultAdapter.getView(0, null, a.resultListView);
		row.findViewById(R.id.adapter_home_res_state_layout).performClick();
		// The record key is the package name followed by the version code, here 320.
		assertNotNull(DownloadTestSupport.record("com.example.candyblast320"));
	}
}
