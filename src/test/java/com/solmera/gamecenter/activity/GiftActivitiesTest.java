/*
 * Exercises the gift screens against the stub server. Its giftCodes map holds, for each gift id,
 * the code handed to each device key, and giftStock reports how many codes are left. Tests seed
 * that map to act as other devices, start a screen with one extra and wait with idleUntil for its
 * request. They then click rows, buttons and dialogs and check both the views and the stub's
 * counts. This device's code is always read under AnalyticsConstants.DEFAULT_EMPTY.
 */
package com.solmera.gamecenter.activity;

import static com.solmera.gamecenter.StubServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.download.DownloadTestSupport;
import com.solmera.gamecenter.model.DetailGiftModel;
import com.solmera.gamecenter.model.MyGiftRes;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Getting gift codes, a gift's detail and my gifts against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GiftActivitiesTest {
	@Rule public StubServerRule server = new StubServerRule();

	@Before
	public void setUp() {
		DownloadTestSupport.setUp();
	}

	/**
	 * Builds the activity with a single string extra and takes it through setup(), that is create,
	 * start and resume.
	 */
	private static <T extends Activity> T start(Class<T> cls, String key, String value) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value);
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** Codes of a gift handed to other devices, as if they had taken them. */
	private void takenByOthers(String giftId, int n) {
		// Keys run from "other0" to "other(n-1)", so repeated calls overwrite rather than add.
		// Calling with 1 and then 2 leaves two taken codes, not three.
		Map<String, String> codes = server.stub.giftCodes.computeIfAbsent(giftId, k -> new ConcurrentHashMap<>());
		for (int i = 0; i < n; i++) {
			codes.put("other" + i, "X" + i);
		}
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** A game's gift list gets the last code, shows it in the dialog, copies it; the stand-in's stock is then gone. */
	@Test
	public void gameGiftGetsAndCopiesLastCode() {
		takenByOthers("301", 2);
		// With two codes taken the stub reports one left, so this device's claim below takes the
		// last one.
		assertEquals(1, server.stub.giftStock("301"));
		GameGiftActivity a = start(GameGiftActivity.class, AnalyticsConstants.PACKAGE_NAME_EXTRA, "com.example.cardmaster");
		assertTrue(idleUntil(() -> !a.adapter.isEmpty()));
		ListView list = a.findViewById(R.id.gift_listview);
		list.measure(0, 0);
		View row = a.adapter.getView(0, null, list);
		assertEquals("卡牌豪华礼包", text(row, R.id.gift_singleitem_name));
		row.findViewById(R.id.gift_singleitem_download).performClick();
		// The dialog is created only after the claim's answer arrives, so the test polls both for
		// its existence and for its showing state.
		assertTrue(idleUntil(() -> a.codeDialog != null && a.codeDialog.isShowing()));
		String code = server.stub.giftCodes.get("301").get(AnalyticsConstants.DEFAULT_EMPTY);
		assertEquals(code, a.codeDialog.getCode());
		assertEquals(code, text(a.codeDialog.getWindow().getDecorView(), R.id.gift_code));
		assertEquals(0, server.stub.giftStock("301"));
		// The dialog's get button copies the code to the clipboard.
		a.codeDialog.findViewById(R.id.gift_get_bt).performClick();
		ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
		// the row now offers to look at the code
		assertEquals(a.getString(R.string.my_single_game_look), text(a.adapter.getView(0, null, list), R.id.gift_singleitem_download));
	}

	/** A gift's detail shows its state: gettable with the stock, then the code got; sold out. */
	@Test
	public void giftDetailShowsState() {
		GameGiftDetailActivity a = start(GameGiftDetailActivity.class, AnalyticsConstants.GIFT_ID_EXTRA, "101");
		// State 0 means the gift can be claimed, and the screen shows its 50 codes.
		assertTrue(idleUntil(() -> a.giftStatus == 0 && a.codeNum == 50));
		assertEquals("50", a.countView.getText().toString());
		assertEquals(a.getString(R.string.gift_get), a.copyButton.getText().toString());
		a.copyButton.performClick();
		// After the claim, state 1 shows the code in countView and the remaining 49 in
		// getCountView, matching the stub's stock going from 50 to 49.
		assertTrue(idleUntil(() -> a.giftStatus == 1));
		assertEquals(server.stub.giftCodes.get("101").get(AnalyticsConstants.DEFAULT_EMPTY), a.countView.getText().toString());
		assertEquals("49", a.getCountView.getText().toString());
		assertEquals(49, server.stub.giftStock("101"));

		// Gift 102 has no codes left once two are taken. It opens in state 2, with the finished
		// label, the count hidden and the button not clickable.
		takenByOthers("102", 2);
		GameGiftDetailActivity soldOut = start(GameGiftDetailActivity.class, AnalyticsConstants.GIFT_ID_EXTRA, "102");
		assertTrue(idleUntil(() -> soldOut.giftStatus == 2));
		assertEquals(a.getString(R.string.gift_finish), soldOut.copyButton.getText().toString());
		assertEquals(View.GONE, soldOut.countView.getVisibility());
		assertFalse(soldOut.copyButton.isClickable());
	}

	/** A claim on a gift's detail after its last code went to another device says the codes are gone. */
	@Test
	public void giftDetailClaimAfterCodesRanOut() {
		takenByOthers("102", 1);
		GameGiftDetailActivity a = start(GameGiftDetailActivity.class, AnalyticsConstants.GIFT_ID_EXTRA, "102");
		assertTrue(idleUntil(() -> a.giftStatus == 0 && a.codeNum == 1));
		// The screen still shows one code, but this second call adds "other1" and so takes it. The
		// claim then finds none left: the timeout toast appears and the screen stays in state 0
		// with its get label.
		takenByOthers("102", 2);
		a.copyButton.performClick();
		assertTrue(idleUntil(() -> a.getString(R.string.gift_timeout).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, a.giftStatus);
		assertEquals(a.getString(R.string.gift_get), a.copyButton.getText().toString());
	}

	/** My gifts lists the games whose codes this device holds and opens a game's gifts with "get more". */
	@Test
	public void myGiftsGroupsAndOpensGame() {
		GameCenterApi.initDeviceInfo(RuntimeEnvironment.getApplication());
		String dev = AnalyticsConstants.DEFAULT_EMPTY;
		// Both gifts belong to one game, so the list has a single entry that counts two codes got
		// and two usable.
		server.stub.giftCodes.computeIfAbsent("101", k -> new ConcurrentHashMap<>()).put(dev, "SWORD-101");
		server.stub.giftCodes.computeIfAbsent("102", k -> new ConcurrentHashMap<>()).put(dev, "SWORD-102");
		MyGiftActivity a = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
		assertTrue(idleUntil(() -> !a.giftAdapter.isEmpty()));
		assertEquals(1, a.giftAdapter.getCount());
		MyGiftRes game = a.giftAdapter.getItem(0);
		assertEquals(2, game.getmGiftGetCount());
		assertEquals(2, game.getmCanUseCount());
		// "usable" title, then the two gifts
		assertTrue(game.getGifts().get(0).getmIsTitle());
		assertEquals(a.getString(R.string.my_single_game_use), game.getGifts().get(0).getGift_name());
		// Three entries: the title plus the two gifts.
		assertEquals(3, game.getGifts().size());

		ListView list = a.findViewById(R.id.my_gift_list);
		// A click on position 0, with no view, starts the game's gift screen. Its intent is
		// replayed into a real MyGameGiftActivity.
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		MyGameGiftActivity one = Robolectric.buildActivity(MyGameGiftActivity.class, next).setup().get();
		ListView gifts = one.findViewById(R.id.single_game_gift_list);
		assertEquals(3, gifts.getAdapter().getCount());
		// Position 0 is the title, so the first gift is at position 1.
		View gift = gifts.getAdapter().getView(1, null, gifts);
		assertEquals("仙剑新手礼包", text(gift, R.id.gift_singleitem_name));
		assertEquals(a.getString(R.string.my_single_game_look), ((Button) gift.findViewById(R.id.gift_singleitem_download)).getText().toString());
		// "look" shows each gift's own code
		gift.findViewById(R.id.gift_singleitem_download).performClick();
		// Each "look" click opens a new dialog, and getLatestDialog returns the newest one, so
		// each check sees its own gift's code.
		assertEquals("SWORD-101", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.gift_code));
		gifts.getAdapter().getView(2, null, gifts).findViewById(R.id.gift_singleitem_download).performClick();
		assertEquals("SWORD-102", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.gift_code));
		one.findViewById(R.id.common_btn).performClick();
		Intent more = shadowOf(one).getNextStartedActivity();
		assertEquals(GameGiftActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("com.example.swordsky", more.getStringExtra(AnalyticsConstants.PACKAGE_NAME_EXTRA));
	}

	/** The detail page's gift preview gets a code and shows it in the dialog. */
	@Test
	public void detailGiftPreviewGetsCode() {
		DetailActivity d = start(DetailActivity.class, "packagename", "com.example.kungfuking");
		// The detail page loads gift 201 into its preview list. Once this device claims it, the
		// stub's stock is 19 and the adapter item's status changes in place to 1.
		assertTrue(idleUntil(() -> d.giftAdapter.getCount() == 1));
		ListView list = d.findViewById(R.id.detail_gift_listview);
		View row = d.giftAdapter.getView(0, null, list);
		row.findViewById(R.id.gift_singleitem_download).performClick();
		assertTrue(idleUntil(() -> d.giftCodeDialog != null && d.giftCodeDialog.isShowing()));
		assertEquals(server.stub.giftCodes.get("201").get(AnalyticsConstants.DEFAULT_EMPTY), d.giftCodeDialog.getCode());
		assertEquals(19, server.stub.giftStock("201"));
		assertEquals(1, ((DetailGiftModel) d.giftAdapter.getItem(0)).getGift_status());
	}
}
