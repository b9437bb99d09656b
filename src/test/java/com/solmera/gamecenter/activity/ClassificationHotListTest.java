/*
 * Opens ClassificationActivity for the hot category with a source-module code and waits for the
 * stub server's list to load. It then checks the title, the request path, the row count and order,
 * and that the loading view is gone. Finally it clicks the first row and checks that the
 * DetailActivity intent carries that app's package and the same from_module.
 */
package com.solmera.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.model.AppRes;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClassificationHotListTest {
	@Rule public StubServerRule server = new StubServerRule();

	/** A hot category (VIEW_TYPE 0) lists its apps under its title; a row opens the detail. */
	@Test
	public void hotCategoryShowsItsList() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassificationActivity.class);
		// VIEW_TYPE 0 selects the hot-category list, which requests /category/hotInfo with CODE as
		// its code parameter.
		intent.putExtra("VIEW_TYPE", 0);
		intent.putExtra("CODE", "hot");
		intent.putExtra("TITLE", "热门游戏");
		intent.putExtra("from_module", "31000");
		ClassificationActivity a = Robolectric.buildActivity(ClassificationActivity.class, intent).setup().get();
		assertEquals("热门游戏", ((TextView) a.findViewById(R.id.head_comm_central_title)).getText().toString());
		// Waits until the adapter fills; idleUntil also requires every sent request to be
		// answered, so the later checks see a settled list.
		assertTrue(StubServerRule.idleUntil(() -> !a.appAdapter.isEmpty()));
		assertTrue(server.stub.requests.stream().anyMatch(r -> r.contains("/category/hotInfo?code=hot")));
		assertEquals(8, a.appAdapter.getCount());
		assertEquals("水果连连看", ((AppRes) a.appAdapter.getItem(0)).getF_appname()); // most downloaded first
		assertEquals(View.GONE, a.loadingView.getVisibility());

		// A null view, position 0 and id 0 are enough to fire the list's item-click handling for
		// the first row.
		a.listView.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("com.example.fruitlink", next.getStringExtra("packagename"));
		// The source module given to the list passes through unchanged to the detail screen.
		assertEquals("31000", next.getStringExtra("from_module"));
	}
}
