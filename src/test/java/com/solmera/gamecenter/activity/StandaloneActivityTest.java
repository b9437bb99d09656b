/*
 * Builds the standalone screen with from_module "17000" and waits for its first load. Its adapter
 * mixes StandaloneTableTitleModel titles (view type 0), a three-app choice row (view type 1) and
 * AppRes items per category. The test checks that layout, opens a detail from the choice row, then
 * forces the list to its end so the next category is requested and appended.
 */
package com.solmera.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.StandaloneTableTitleModel;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StandaloneActivityTest {
	@Rule public StubServerRule server = new StubServerRule();

	/** Weekly choice (title + 3-app row), then one section per category, the next one loaded at the end of the list. */
	@Test
	public void sectionsChoiceRowAndNextCategory() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StandaloneActivity.class).putExtra("from_module", "17000");
		StandaloneActivity a = Robolectric.buildActivity(StandaloneActivity.class, intent).setup().get();
		assertTrue(StubServerRule.idleUntil(() -> !a.adapter.isEmpty()));
		// The 7 items are the weekly title at 0, the choice row at 1, a category title at 2 and
		// that category's apps at 3 to 6.
		assertEquals(7, a.adapter.getCount());
		assertEquals("本周精选", ((StandaloneTableTitleModel) a.adapter.getItem(0)).getTitle());
		assertEquals(0, a.adapter.getItemViewType(0));
		assertEquals(1, a.adapter.getItemViewType(1));
		assertEquals("休闲益智", ((StandaloneTableTitleModel) a.adapter.getItem(2)).getTitle());
		assertEquals("糖果爆破", ((AppRes) a.adapter.getItem(3)).getF_appname());

		View choice = a.adapter.getView(1, null, a.listView);
		assertEquals("极速赛车", ((TextView) choice.findViewById(R.id.adapter_tv_res_title_1)).getText().toString());
		// The second icon of the choice row opens the detail for the second of its three apps.
		choice.findViewById(R.id.app_icon_2).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("com.example.starshooter", detail.getStringExtra("packagename"));

		// The screen's scroll listener is read from the ListView's private field
		// mOnScrollListener. Calling it directly with SCROLL_STATE_IDLE once the last row is
		// visible runs the end-of-list check.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(a.listView, "mOnScrollListener");
		a.listView.setSelection(a.listView.getCount() - 1);
		// The result is not asserted; the wait only gives the selection up to 2000 ms to take
		// effect.
		StubServerRule.idleUntil(() -> a.listView.getLastVisiblePosition() == a.listView.getCount() - 1, 2000);
		scroll.onScrollStateChanged(a.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Loading the next category adds a title at 7 and an app at 8, taking the count from 7 to
		// 9.
		assertTrue(StubServerRule.idleUntil(() -> a.adapter.getCount() == 9));
		// The request carrying code=dzsj to /menus/standalone is the one for the next category.
		assertTrue(server.stub.requests.stream().anyMatch(r -> r.contains("/menus/standalone") && r.contains("code=dzsj")));
		assertEquals("动作射击", ((StandaloneTableTitleModel) a.adapter.getItem(7)).getTitle());

		// Position 8 is the single app of the newly added section.
		a.listView.performItemClick(null, 8, 0);
		assertEquals("com.example.starshooter", shadowOf(a).getNextStartedActivity().getStringExtra("packagename"));
	}
}
