/*
 * Opens ClassificationActivity in essentials mode (VIEW_TYPE 2) against the stub server and waits
 * until its section adapter is filled. The first test taps a section's batch-download button and
 * polls the download DAO for each of that section's packages. The second adds a section without
 * apps and checks that pause and resume mark it done. The third closes the server first and
 * expects the retry view.
 */
package com.solmera.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.download.DownloadTestSupport;
import com.solmera.gamecenter.model.EssentailRes;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EssentialsTest {
	@Rule public StubServerRule server = new StubServerRule();

	/** Essentials (VIEW_TYPE 2) shows its sections; a section's batch download queues its apps, not the other section's. */
	@Test
	public void sectionBatchDownloadQueuesItsApps() {
		Application app = DownloadTestSupport.setUp();
		// CODE is blank; TITLE becomes the header text.
		Intent intent = new Intent(app, ClassificationActivity.class).putExtra("VIEW_TYPE", 2).putExtra("CODE", "  ")
				.putExtra("TITLE", "装机必备").putExtra("from_module", "16000");
		ClassificationActivity a = Robolectric.buildActivity(ClassificationActivity.class, intent).setup().get();
		assertEquals("装机必备", ((TextView) a.findViewById(R.id.head_comm_central_title)).getText().toString());
		assertTrue(StubServerRule.idleUntil(() -> !a.listAdapter.isEmpty()));
		// The server returns two sections.
		assertEquals(2, a.listAdapter.getCount());

		View section = a.listAdapter.getView(0, null, a.listView);
		assertEquals("必备单机", ((TextView) section.findViewById(R.id.list_header_title)).getText().toString());
		// Starts unselected, then is selected once the batch is queued.
		View button = section.findViewById(R.id.btn_patch_download);
		assertFalse(button.isSelected());
		button.performClick();
		assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
		ApkDownloaderDao dao = ApkDownloaderDao.getInstance(app);
		// The four packages of the first section; each one is polled, since queueing finishes
		// after the click returns.
		for (String pkg : new String[] {"candyblast", "cityrunner", "speedracer", "towerguard"}) {
			assertTrue(pkg, StubServerRule.idleUntil(() -> dao.hasRecordForPackage("com.example." + pkg)));
		}
		// swordsky belongs to the other section and must stay unqueued.
		assertFalse(dao.hasRecordForPackage("com.example.swordsky"));
		// Rebinding with the old row as convertView shows the button's new state.
		assertTrue(a.listAdapter.getView(0, section, a.listView).findViewById(R.id.btn_patch_download).isSelected());
	}

	/** Back on the screen, a section that came without an app list counts as done. */
	@Test
	public void resumeCountsSectionWithoutAppsAsDone() {
		Intent intent = new Intent(DownloadTestSupport.setUp(), ClassificationActivity.class).putExtra("VIEW_TYPE", 2);
		ActivityController<ClassificationActivity> controller = Robolectric.buildActivity(ClassificationActivity.class, intent).setup();
		ClassificationActivity a = controller.get();
		assertTrue(StubServerRule.idleUntil(() -> !a.listAdapter.isEmpty()));
		EssentailRes.EssentailSectionRes noApps = new EssentailRes.EssentailSectionRes();
		noApps.setTitle("热门网游");
		// The false flag keeps the two loaded sections, so the one added here brings the count to
		// 3.
		a.listAdapter.updateItems(false, new ArrayList<>(Collections.singletonList(noApps)));
		// The done check runs on resume.
		controller.pause().resume();
		assertEquals(3, a.listAdapter.getCount());
		assertTrue(noApps.hasPatchDownload);
	}

	/** With the stand-in stopped the list fails and the no-data view offers a retry. */
	@Test
	public void failedLoadShowsNoDataView() {
		// Closing the server before the activity starts makes its first load fail.
		server.stub.close();
		Intent intent = new Intent(DownloadTestSupport.setUp(), ClassificationActivity.class).putExtra("VIEW_TYPE", 2);
		ClassificationActivity a = Robolectric.buildActivity(ClassificationActivity.class, intent).setup().get();
		assertTrue(StubServerRule.idleUntil(() -> a.noDataView.getVisibility() == View.VISIBLE));
		assertEquals(View.VISIBLE, a.noDataView.findViewById(R.id.no_data_retry_btn).getVisibility());
	}
}
