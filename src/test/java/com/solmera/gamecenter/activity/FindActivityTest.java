/*
 * Opens NewFindActivity and FindActivity against the stub server with from_module "18000" and
 * checks the intents they start. The hub test clicks two tiles. The card test waits for the card
 * adapter and checks that the cards, the rhythm strip items and the loaded models line up. It then
 * turns the pager through the strip and opens a detail page from a card fragment.
 */
package com.solmera.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FindActivityTest {
	@Rule public StubServerRule server = new StubServerRule();

	/** The Find hub opens the beauty-game cards and the H5 games, passing its source on. */
	@Test
	public void hubOpensCardsAndH5Games() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewFindActivity.class).putExtra("from_module", "18000");
		NewFindActivity hub = Robolectric.buildActivity(NewFindActivity.class, intent).setup().get();
		assertEquals("发现", ((TextView) hub.findViewById(R.id.head_comm_central_title)).getText().toString());
		hub.findViewById(R.id.fl_beauty_game).performClick();
		Intent cards = shadowOf(hub).getNextStartedActivity();
		assertEquals(FindActivity.class.getName(), cards.getComponent().getClassName());
		// The hub passes its from_module on unchanged.
		assertEquals("18000", cards.getStringExtra("from_module"));
		hub.findViewById(R.id.fl_h5_game).performClick();
		assertEquals(H5GameActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
	}

	/** One card per found game with its date; the rhythm strip turns the pager; a card opens the detail. */
	@Test
	public void cardsPagerAndRhythmStrip() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindActivity.class).putExtra("from_module", "18000");
		FindActivity find = Robolectric.buildActivity(FindActivity.class, intent).setup().get();
		// cardAdapter stays null until the found games are loaded.
		assertTrue(StubServerRule.idleUntil(() -> find.cardAdapter != null));
		assertEquals(View.GONE, find.loadingView.getVisibility());
		assertEquals(5, find.cardAdapter.getCount());
		// The strip's first child holds one item per card: 5.
		assertEquals(5, ((ViewGroup) find.rhythmLayout.getChildAt(0)).getChildCount());
		// find_day shows the two characters at positions 8 and 9 of the first card's add time.
		assertEquals(find.models.get(0).getFind_addtime().substring(8, 10),
				((TextView) find.findViewById(R.id.find_day)).getText().toString());

		((ViewGroup) find.rhythmLayout.getChildAt(0)).getChildAt(2).performClick();
		// Clicking strip item 2 moves the pager to page 2.
		assertEquals(2, find.pager.getCurrentItem());

		Fragment card = find.cardAdapter.getItem(2);
		// The card's view is created after the pager turns; the wait passes 2000 as its second
		// argument.
		assertTrue(StubServerRule.idleUntil(() -> card.getView() != null, 2000));
		TextView name = card.getView().findViewById(R.id.find_game_name);
		assertEquals(find.models.get(2).getFind_apptitle(), name.getText().toString());
		((View) name.getParent()).performClick();
		Intent detail = shadowOf(find).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(find.models.get(2).getF_packagename(), detail.getStringExtra("packagename"));
		// The detail page also receives the "18000" source.
		assertEquals("18000", detail.getStringExtra("from_module"));
	}
}
