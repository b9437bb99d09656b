/*
 * Tests the topic list and topic detail screens against the stub server. TopicActivity is built
 * with from_module "19000" and waits for its adapter to fill. A row click must pass the topic's id
 * and title to TopicDetailActivity. The detail test builds that activity with an id and title and
 * waits for topicDetail to load. It then checks the texts and list and confirms the batch-download
 * dialog, after which ApkDownloaderDao must hold records for the games.
 */
package com.solmera.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.download.DownloadTestSupport;
import com.solmera.gamecenter.model.AppRes;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {
	@Rule public StubServerRule server = new StubServerRule();

	/** The topic list shows the stand-in's topics; a topic opens its detail. */
	@Test
	public void topicListOpensDetail() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("from_module", "19000");
		TopicActivity a = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
		assertTrue(StubServerRule.idleUntil(() -> !a.topicAdapter.isEmpty()));
		assertEquals(3, a.topicAdapter.getCount());
		// After the first load the page counter has moved on to 2.
		assertEquals(2, a.page);
		View row = a.topicAdapter.getView(1, null, a.listView);
		assertEquals("魔幻大作推荐", ((TextView) row.findViewById(R.id.tv_topic_title)).getText().toString());

		// Position 1 is the row checked above, so the intent carries that topic's id "12" and its
		// title.
		a.listView.performItemClick(null, 1, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("12", detail.getStringExtra("topic_id"));
		assertEquals("魔幻大作推荐", detail.getStringExtra("topic_title"));
	}

	/** A topic's detail shows its text and games; on mobile data the batch download asks first, then queues them all. */
	@Test
	public void topicDetailShowsGamesAndBatchDownloads() {
		Application app = DownloadTestSupport.setUp();
		Intent intent = new Intent(app, TopicDetailActivity.class).putExtra("topic_id", "11").putExtra("topic_title", "周末休闲合集");
		TopicDetailActivity a = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
		// topicDetail stays null until the reply arrives, so it is the readiness signal.
		assertTrue(StubServerRule.idleUntil(() -> a.topicDetail != null));
		assertEquals("轻松好玩的休闲单机", ((TextView) a.findViewById(R.id.tv_topic_desc)).getText().toString());
		assertEquals("共4款游戏", ((TextView) a.findViewById(R.id.tv_topic_detail_count)).getText().toString());
		ListView list = a.findViewById(R.id.lv_topic_detail_list);
		assertEquals("糖果爆破", ((AppRes) list.getAdapter().getItem(1)).getF_appname());

		a.findViewById(R.id.tv_topic_detail_patch_download).performClick();
		// The latest dialog is the one opened by the batch button; clicking its confirm button
		// starts the downloads.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		ApkDownloaderDao dao = ApkDownloaderDao.getInstance(app);
		// Records are written asynchronously and looked up by package name alone, not by package
		// plus version.
		assertTrue(StubServerRule.idleUntil(() -> dao.hasRecordForPackage("com.example.candyblast")
				&& dao.hasRecordForPackage("com.example.puzzlecat")));
	}
}
