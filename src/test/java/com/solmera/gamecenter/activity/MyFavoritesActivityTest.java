package com.solmera.gamecenter.activity;

import static com.solmera.gamecenter.StubServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.api.GameCenterApi;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** My favourites, paged from the stand-in's favourites, and removal in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoritesActivityTest {
	@Rule public StubServerRule server = new StubServerRule();

	private int favourites() {
		return server.stub.favourites.values().stream().mapToInt(s -> s.size()).sum();
	}

	@Test
	public void listsPagesAndRemovesFavourites() {
		// one after the other: the stand-in keeps them in the order they came
		GameCenterApi.addFavorite("com.example.cityrunner", "c");
		assertTrue(idleUntil(() -> favourites() == 1));
		GameCenterApi.addFavorite("com.example.fruitlink", "c");
		assertTrue(idleUntil(() -> favourites() == 2));

		ActivityController<MyFavoritesActivity> screen = Robolectric.buildActivity(MyFavoritesActivity.class).setup();
		MyFavoritesActivity a = screen.get();
		assertTrue(idleUntil(() -> a.favoritesAdapter.getCount() == 2));
		View row = a.favoritesAdapter.getView(0, null, a.favoritesList);
		assertEquals("城市跑酷", ((TextView) row.findViewById(R.id.app_title)).getText().toString());

		// back from a game's page while the next page loads: that page lands on the list it was
		// asked for, and the list restarts from page 1 at the next return
		a.favoritesList.performItemClick(row, 0, 0);
		a.loadFavorites();
		screen.pause().resume();
		assertTrue(idleUntil(() -> !a.loading));
		assertEquals(2, a.favoritesAdapter.getCount());
		screen.pause().resume();
		assertTrue(idleUntil(() -> !a.loading && a.favoritesAdapter.getCount() == 2));
		assertFalse(a.hasMoreData);

		// the next page is past the end: the stand-in answers 404, the list says there is no more
		a.loadFavorites();
		assertTrue(idleUntil(() -> a.hasMoreData));
		assertEquals(a.getString(R.string.donot_have_more_context), ShadowToast.getTextOfLatestToast());
		assertEquals(2, a.favoritesAdapter.getCount());

		// edit mode: the row's button removes the favourite here and at the stand-in
		a.editButton.performClick();
		row = a.favoritesAdapter.getView(0, null, a.favoritesList);
		row.findViewById(R.id.adapter_home_res_state_layout).performClick();
		assertEquals(1, a.favoritesAdapter.getCount());
		assertTrue(idleUntil(() -> favourites() == 1));
	}
}
