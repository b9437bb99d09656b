/*
 * Seeds the download database with one record in status 1002 and two in 1003, and sets an update
 * count of 3. It then opens DownloadManagerActivity and finds its two lists by adapter type, since
 * they sit inside ViewPager pages. Status 1002 shows in the downloading list and 1003 in the
 * downloaded one. The downloading row is deleted through edit mode and the confirm dialog. On the
 * second page, a cancelled delete followed by a removal broadcast for an unsaved package leaves
 * the downloaded list unchanged.
 */
package com.solmera.gamecenter.activity;

import static com.solmera.gamecenter.StubServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.DownloadedAppAdapter;
import com.solmera.gamecenter.adapter.DownloadingAppAdapter;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.download.DownloadTestSupport;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.receiver.AppOperationReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The download manager lists downloading and downloaded apps, shows storage and updates, and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {
	/**
	 * Assigned from DownloadTestSupport.setUp() before any save.
	 */
	private Application app;

	private void save(String pkg, int vc, String name, int status) {
		save(pkg, vc, name, status, null);
	}

	/**
	 * Every record gets totalSize "1.2M"; startDownloadTime stays null unless given. The DAO keys
	 * records by package and version, as record("com.example.swordsky210") below shows.
	 */
	private void save(String pkg, int vc, String name, int status, String startTime) {
		ApkDownloader d = new ApkDownloader();
		d.packageName = pkg;
		d.versionCode = vc;
		d.appName = name;
		d.totalSize = "1.2M";
		d.downloadStatus = status;
		d.startDownloadTime = startTime;
		ApkDownloaderDao.getInstance(app).saveDownloader(app, d);
	}

	/**
	 * Depth-first search. It returns the view if it is a ListView whose adapter is an instance of
	 * adapter, otherwise the first match among its children. It returns null when nothing matches
	 * or the view is not a ViewGroup.
	 */
	private static ListView list(View v, Class<?> adapter) {
		if (v instanceof ListView && adapter.isInstance(((ListView) v).getAdapter())) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = list(((ViewGroup) v).getChildAt(i), adapter);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void managerListsDownloadsAndDeletesOne() throws InterruptedException {
		app = DownloadTestSupport.setUp();
		save("com.example.swordsky", 210, "仙剑天穹", 1002);
		save("com.example.candyblast", 320, "糖果爆破", 1003);
		// Only fruitlink has a start time.
		save("com.example.fruitlink", 110, "水果连连看", 1003, "1700000000000");
		PreferenceStoreProvider.getUpdateNumStore(app).putInt("update_num", 3);

		DownloadManagerActivity a = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
		View root = a.getWindow().getDecorView();
		// The null check covers the moment before the page and its list exist.
		assertTrue(idleUntil(() -> list(root, DownloadingAppAdapter.class) != null
				&& list(root, DownloadingAppAdapter.class).getAdapter().getCount() == 1));
		ListView downloading = list(root, DownloadingAppAdapter.class);
		// A null convertView builds a fresh row from the adapter's current state, independent of
		// what is on screen.
		View row = downloading.getAdapter().getView(0, null, downloading);
		assertEquals("仙剑天穹", text(row, R.id.app_title));
		assertEquals(app.getString(R.string.download_state_continue), text(row, R.id.adapter_home_res_state_tv));
		// The list's parent page holds the storage and update texts.
		View page = (View) downloading.getParent();
		assertTrue(text(page, R.id.storage_used).startsWith("已用"));
		// The 3 comes from the update_num stored above.
		assertEquals("还有3个游戏可以更新，去看看", text(page, R.id.update_toast_text));

		// edit, tap the row's delete button, confirm
		a.findViewById(R.id.head_comm_right_text_view).performClick();
		// Fetched again, since edit mode changes the state text to "delete".
		row = downloading.getAdapter().getView(0, null, downloading);
		assertEquals(app.getString(R.string.download_state_delete), text(row, R.id.adapter_home_res_state_tv));
		row.findViewById(R.id.adapter_home_res_state_layout).performClick();
		// a frame measures the list, the delete task's worker runs, then the frame lays the list out
		// before the task's result reaches the UI thread
		downloading.requestLayout();
		downloading.measure(View.MeasureSpec.makeMeasureSpec(downloading.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(downloading.getHeight(), View.MeasureSpec.EXACTLY));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		// Polls for up to 10 s until the record is gone from the database.
		for (long end = System.currentTimeMillis() + 10_000; DownloadTestSupport.record("com.example.swordsky210") != null
				&& System.currentTimeMillis() < end; ) {
			Thread.sleep(10);
		}
		Thread.sleep(100);
		// Lays the list out at its current bounds, completing the frame that the measure call
		// above began.
		downloading.layout(downloading.getLeft(), downloading.getTop(), downloading.getRight(), downloading.getBottom());
		assertTrue(idleUntil(() -> DownloadTestSupport.record("com.example.swordsky210") == null
				&& downloading.getAdapter().getCount() == 0));

		((ViewPager) a.findViewById(R.id.main_pager)).setCurrentItem(1);
		// Three rows for two records: row 0 is the waiting-install title, and rows 1 and 2 are the
		// apps.
		assertTrue(idleUntil(() -> list(root, DownloadedAppAdapter.class) != null
				&& list(root, DownloadedAppAdapter.class).getAdapter().getCount() == 3));
		ListView downloaded = list(root, DownloadedAppAdapter.class);
		assertEquals(app.getString(R.string.apk_waiting_install), text(downloaded.getAdapter().getView(0, null, downloaded), R.id.adapter_item_downloaded_title));
		assertEquals("糖果爆破", text(downloaded.getAdapter().getView(1, null, downloaded), R.id.app_title));
		assertEquals("水果连连看", text(downloaded.getAdapter().getView(2, null, downloaded), R.id.app_title));

		// a row picked for deletion, the deletion cancelled: another app's removal leaves the list as it is
		a.findViewById(R.id.head_comm_right_text_view).performClick();
		// Row 1 is candyblast.
		View picked = downloaded.getAdapter().getView(1, null, downloaded);
		assertEquals(app.getString(R.string.download_state_delete), text(picked, R.id.adapter_home_res_state_tv));
		picked.findViewById(R.id.adapter_home_res_state_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
		// towerguard was never saved, so its removal must not change the list.
		new AppOperationReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.towerguard")));
		assertEquals(3, downloaded.getAdapter().getCount());
	}
}
