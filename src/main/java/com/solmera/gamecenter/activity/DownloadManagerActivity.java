/*
 * Shows the download manager as tabbed fragments under a page indicator, with a header button that
 * toggles an edit mode. On start it picks the opening tab: the last tab when launched from a
 * notification, the first for a high-speed download. Otherwise an AsyncTask counts downloads off
 * the main thread and jumps to the last tab only when every download is finished or installed.
 * changePageByPosition moves both the indicator and the pager to defaultPosition and refreshes the
 * fragment shown there. Edit mode changes are pushed to the single static editListener.
 */
package com.solmera.gamecenter.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.DownloadManagerFragmentAdapter;
import com.solmera.gamecenter.log.Logger;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.widgets.PageIndicator;

import java.util.List;

/**
 * 下载管理界面
 */
public class DownloadManagerActivity extends BaseActivity {

	/**
	 * Reads the downloader list on a background thread and picks the tab in onPostExecute on the
	 * main thread, so the count never blocks the UI.
	 */
	private class CountDownloadsTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			return countDownloads(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			handleCount(result);
		}

		/**
		 * packs the count of downloads with STATUS_FINISHED/STATUS_INSTALLED into the high
		 * 16 bits and the count of all others into the low 16 bits
		 */
		protected Integer countDownloads(Void... params_) {

			int failCount = 0;
			int processCount = 0;
			// A null list counts as no downloads, and a null entry is counted in the low half.
			List<ApkDownloader> downloaders = AppDownloadManager
					.getInstance(context).getDownloaders();
			if (downloaders != null) {
				for (ApkDownloader downloader : downloaders) {
					if (downloader != null
							&& (downloader.downloadStatus == AppDownloadManager.STATUS_FINISHED || downloader.downloadStatus == AppDownloadManager.STATUS_INSTALLED)) {
						failCount += 1;
					} else {
						processCount += 1;
					}
				}
			}

			// Example: 3 finished or installed and 2 others give (3 << 16) | 2 = 196610. Each
			// count only round-trips intact up to 65535.
			return ((failCount & 0xFFFF) << 16) | (processCount & 0xFFFF);
		}

		protected void handleCount(Integer downloadCount) {
			// Unpacks the two halves. For 196608 this gives 3 and 0, which moves to the last tab;
			// 196610 gives 3 and 2 and leaves the tab alone.
			int failCount = (downloadCount & 0xFFFF0000) >> 16;
			int count = (downloadCount & 0xFFFF);

			// Moves to the last tab only when every download matches STATUS_FINISHED/STATUS_INSTALLED and there is at
			// least one.
			if (count == 0 && failCount != 0) {
				defaultPosition = fragmentAdapter.getCount() - 1;
				changePageByPosition();
			}

		}

	}

	/**
	 * Set from outside through setEditing and independent of editMode, which only the header
	 * button and resetEditState change.
	 */
	private boolean editing;
	private boolean editMode;

	public interface EditModeListener {
		/**
		 * called when the view switches to edit mode or normal mode
		 */
		void onEditModeChanged(boolean edit);
	}

	/**
	 * Static, so only one listener at a time receives edit-mode toggles, whichever instance set it
	 * last.
	 */
	public static EditModeListener editListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		com.umeng.analytics.MobclickAgent.onEvent(this, "downloadManagerClick");
	}

	private TextView editButton;
	private DownloadManagerFragmentAdapter fragmentAdapter;
	private PageIndicator indicator;
	public int defaultPosition = 0;
	private ViewPager viewPager;

	@Override
	public void initViews() {
		setTitleResource(R.string.manager_download);
		viewPager = (ViewPager) findViewById(R.id.main_pager);
		indicator = (PageIndicator) findViewById(R.id.downloadmanager_indicator);
		fragmentAdapter = new DownloadManagerFragmentAdapter(this,
				getResources().getStringArray(R.array.download_tab_text),
				getSupportFragmentManager());
		viewPager.setAdapter(fragmentAdapter);
		indicator.setViewPager(viewPager);
		initPageListener();
		// Shows tab 0 first; the intent checks below may move it again.
		changePageByPosition();
		editButton = (TextView) findViewById(R.id.head_comm_right_text_view);
		editButton.setVisibility(View.VISIBLE);
		editButton.setText(R.string.apk_edit);
		editMode = false;
		editButton.setOnClickListener(this);

		if (getIntent().getBooleanExtra("fromNotification", false)) {
			defaultPosition = fragmentAdapter.getCount() - 1;
			changePageByPosition();
		} else if (getIntent().getBooleanExtra("fromHighSpeedDownload", false)) {
			defaultPosition = 0;
			changePageByPosition();
		} else {
			// With neither flag set, the tab is left to the count result, which may switch to the
			// last tab once it arrives.
			new CountDownloadsTask().execute();
		}
	}

	protected void initPageListener() {
		viewPager.setTag("viewpager");
		indicator.setOnPageChangeListener(new DownloadPageChangeListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void refreshCurrentPage() {
		// Returns quietly when called before initViews has created the pager and adapter.
		if (viewPager == null || fragmentAdapter == null) {
			return;
		}

		int index = viewPager.getCurrentItem();
		fragmentAdapter.getFragment(index).refresh();

	}

	public void changePageByPosition() {
		Logger.info("BaseFragmentActivity.changePageByPosition()",
				"defaultPosition:" + defaultPosition);
		// Positions at or past the tab count are ignored, and the current tab stays.
		if (defaultPosition < fragmentAdapter.getCount()) {
			indicator.setCurrentItem(defaultPosition);
			viewPager.setCurrentItem(defaultPosition);
			refreshCurrentPage();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_downloadmanager_layout;
	}

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Returns the button to its normal label without notifying editListener.
	 */
	public void resetEditState() {
		editMode = false;
		editButton.setText(R.string.apk_edit);
	}

	public void showEditButton() {
		if (editButton != null) {
			editButton.setVisibility(View.VISIBLE);
		}
	}

	public void hideEditButton() {
		if (editButton != null) {
			editButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_comm_right_text_view:
			// The label shows the action the next tap performs: finish while editing, edit
			// otherwise.
			if (editMode) {
				editButton.setText(R.string.apk_edit);
			} else {
				editButton.setText(R.string.apk_edit_finish);
			}
			editMode = !editMode;
			if (editListener != null) {
				editListener.onEditModeChanged(editMode);
			}
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
