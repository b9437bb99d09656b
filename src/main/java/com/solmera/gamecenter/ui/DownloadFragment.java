/*
 * Shows one of two download lists, chosen by the TAB_TAG_EXTRA argument: unfinished downloads
 * (TYPE_DOWNLOADING) or downloads waiting to install together with ones returned by
 * getFailedDownloads (any other type). Each time it becomes visible, onLoadData either loads the
 * list in the background through ApkListLoader or refreshes the existing adapter. It then updates
 * the pending-update banner, the storage usage line and the list padding. It places the adapter in
 * the static ApplicationDownloadTask.listener and DownloadManagerActivity.editListener slots and
 * listens for preference changes so the banner follows the update count. The host activity must be
 * a DownloadManagerActivity, because onLoadData and refreshEmptyState cast to it.
 */
package com.solmera.gamecenter.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.download.task.SimpleAsyncTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.DownloadManagerActivity;
import com.solmera.gamecenter.activity.GameUpdateMainActivity;
import com.solmera.gamecenter.adapter.DownloadAdapter;
import com.solmera.gamecenter.adapter.DownloadedAppAdapter;
import com.solmera.gamecenter.adapter.DownloadingAppAdapter;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.prefs.PrefsHelper;
import com.solmera.gamecenter.util.SizeUtils;
import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.util.StorageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**********************************************
 * 所有下载应用Fragment
 **********************************************
 */
public class DownloadFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private ListView listView;

    private LinearLayout updateLayout;

    private TextView updateToastView;

    private TextView storageRemainedView;

    private TextView storageUsedView;

    private DownloadAdapter adapter;

    private PrefsHelper settings;

    /**
     * Read from the arguments; TYPE_DOWNLOADING picks the downloading adapter and every other
     * value the downloaded one, but initCacheKey sets pageName only for 0 or 1.
     */
    private int type;

    private View bottomLayout;

    private View storageView;

    public static final int TYPE_DOWNLOADING = 0;

    public static final int TYPE_DOWNLOADED = 1;

    public void initViews(View parent) {
        // The store that holds the "update_num" count read by updateUpdateToast.
        settings = PreferenceStoreProvider.getUpdateNumStore(getActivity());
        Bundle args = getArguments();
        // The views and the adapter are set only when arguments exist, while later methods use
        // them without null checks.
        if (args != null) {
            type = args.getInt(AnalyticsConstants.TAB_TAG_EXTRA);
            // Must come after type is read, because the cache key depends on it.
            initCacheKey();
            listView = (ListView) parent.findViewById(R.id.download_list);
            if (type == TYPE_DOWNLOADING) {
                adapter = new DownloadingAppAdapter(getActivity(), this);
            } else {
                adapter = new DownloadedAppAdapter(getActivity(), this);
            }
            listView.setAdapter(adapter);
            storageUsedView = (TextView) parent.findViewById(R.id.storage_used);
            storageRemainedView = (TextView) parent.findViewById(R.id.storage_remained);
            storageView = parent.findViewById(R.id.storage_view);
            updateLayout = (LinearLayout) parent.findViewById(R.id.bottom_update_layout);
            updateToastView = (TextView) parent.findViewById(R.id.update_toast_text);
            // A tap on the banner reaches onClick, which opens GameUpdateMainActivity.
            updateLayout.setOnClickListener(this);
            bottomLayout = parent.findViewById(R.id.download_bottom_layout);
        }
    }

    private void initCacheKey() {
        if (type == TYPE_DOWNLOADING) {
            // The suffix keeps the two tabs, which share this class, under separate page names.
            pageName = getClass().getCanonicalName() + "$downloadingView";
        } else if (type == TYPE_DOWNLOADED) {
            pageName = getClass().getCanonicalName() + "$downloadedView";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download_layout;
    }

    @Override
    public int[] getClickableIds() {
        return null;
    }

    public void onLoadData() {
        if (isUserVisible && isViewCreated && getActivity() != null) {
            //切换Fragment后自动回到非编辑状态
            ((DownloadManagerActivity) getActivity()).resetEditState();
            if (type == TYPE_DOWNLOADING) {
                StatisticsManager.getInstance().sendEnterEvent("1003");
                // With an empty list, the edit button stays hidden while the loader runs, and
                // refreshEmptyState shows it again when results arrive. Otherwise finished entries
                // are removed and the states refreshed in place.
                if (adapter == null || adapter.isEmpty()) {
                    ((DownloadManagerActivity) getActivity()).hideEditButton();
                    new ApkListLoader().execute(new Integer[]{type});
                } else {
                    ((DownloadManagerActivity) getActivity()).showEditButton();
                    adapter.removeCompleted();
                    adapter.refreshState();
                    refreshEmptyState();
                }
            } else {
                StatisticsManager.getInstance().sendEnterEvent("1004");
                // The downloaded tab also reloads when the host is in edit mode, and then clears
                // the editing flag.
                if (adapter == null || adapter.isEmpty() || ((DownloadManagerActivity) getActivity()).isEditing()) {
                    ((DownloadManagerActivity) getActivity()).hideEditButton();
                    new ApkListLoader().execute(new Integer[]{type});
                    ((DownloadManagerActivity) getActivity()).setEditing(false);
                } else {
                    ((DownloadManagerActivity) getActivity()).showEditButton();
                    adapter.refreshState();
                }
            }
            // These run at once, even while a loader started above is still running;
            // refreshEmptyState repeats the storage and padding updates when the loader finishes.
            updateUpdateToast();
            updateStorageInfo();
            updateListPadding();
            ApplicationDownloadTask.listener = adapter;
            DownloadManagerActivity.editListener = adapter;
            // Registered on every visible load and removed in onInvisible, so the banner reacts to
            // changes only while this tab is shown.
            if (settings != null && settings.preferences != null) {
            	settings.preferences.registerOnSharedPreferenceChangeListener(this);
            }
        }
    }

    @Override
    public void onInvisible() {
        if (settings != null && settings.preferences != null) {
        	settings.preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_update_layout:
                activity.openActivity(GameUpdateMainActivity.class);
                break;
        }
    }

    private void updateStorageInfo() {
        // The storage line is hidden whenever the no-data view is visible.
        if (noDataView.getVisibility() == View.VISIBLE) {
            storageView.setVisibility(View.GONE);
        } else {
            storageView.setVisibility(View.VISIBLE);
        }
        long totalSize;
        long freeSize;
        // External storage is used only when it is available and reports a non-zero total;
        // otherwise internal storage is measured.
        if (StorageUtils.isExternalStorageAvailable() && (StorageUtils.getExternalTotalSize() != 0)) {
            totalSize = StorageUtils.getExternalTotalSize();
            freeSize = StorageUtils.getExternalAvailableSize();
        } else {
            totalSize = StorageUtils.getInternalTotalSize();
            freeSize = StorageUtils.getInternalAvailableSize();
        }
        // Used space is total minus free; for example, a total of 32 GB with 10 GB free shows 22
        // GB used, formatted by SizeUtils.
        long usedSize = totalSize - freeSize;
        storageUsedView.setText(getActivity().getResources().
                getString(R.string.storage_used, SizeUtils.formatSize(usedSize)));
        storageRemainedView.setText(getActivity().getResources()
                .getString(R.string.storage_remained, SizeUtils.formatSize(freeSize)));
    }

    private void updateUpdateToast() {
        // When the preference is missing, the count defaults to 0, which hides the banner.
        int num = settings.getInt("update_num", 0);
        if (num == 0) {
            updateLayout.setVisibility(View.GONE);
        } else {
            updateLayout.setVisibility(View.VISIBLE);
            updateToastView.setText(activity.getResources()
            		.getString(R.string.download_update_toast_text, num));
            SpannableString str = new SpannableString(updateToastView.getText());
            // The span is a fixed range from index 2 to 2 + digit count + 1, sized 16 dip. For num
            // 12 that covers indices 2 to 4, so it lines up only with text that puts the number at
            // index 2.
            str.setSpan(new AbsoluteSizeSpan(16, true), 2, 2 + String.valueOf(num).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            updateToastView.setText(str);
        }
    }

    private void updateListPadding() {
        // Uses the bottom bar's current height; before its first layout pass that height is 0, so
        // no padding is added.
        int height = bottomLayout.getHeight();
        listView.setPadding(0, 0, 0, height);
    }

    /**
     * Toggles the edit button and the no-data message to match the adapter, and then refreshes the
     * storage line and padding that depend on them.
     */
    public void refreshEmptyState() {
        if (getActivity() != null) {
            if (adapter.isEmpty()) {
                ((DownloadManagerActivity) getActivity()).hideEditButton();
                if (type == TYPE_DOWNLOADING) {
                    showNoData(R.string.no_data_downloading);
                } else {
                    showNoData(R.string.no_data_downloaded);
                }
            } else {
                ((DownloadManagerActivity) getActivity()).showEditButton();
                noDataView.setVisibility(View.GONE);
            }
            updateStorageInfo();
            updateListPadding();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Any changed key refreshes the banner, not only "update_num".
        updateUpdateToast();
    }

    /**
     * The two DAO fields are set when the loader is constructed, using getActivity(), so it must
     * be created while the fragment is attached.
     */
    class ApkListLoader extends SimpleAsyncTask {

        private AppDownloadManager downloaderDao = AppDownloadManager.getInstance(getActivity());

        private ApkDownloaderDao installedDao = ApkDownloaderDao.getInstance(getActivity().getApplication());

        public ApkListLoader() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading view stays visible until showApks hides it.
            loadingView.setVisibility(View.VISIBLE);
        }

        protected List<ApkDownloader> queryApks(Integer... params) {
            List<ApkDownloader> result = new ArrayList<ApkDownloader>();
            if (params[0] == TYPE_DOWNLOADING) {
                List<ApkDownloader> downloaders = downloaderDao.getDownloaders();
                if (downloaders != null) {
                    for (ApkDownloader downloader : downloaders) {
                        // Downloading list: skips STATUS_FINISHED and STATUS_INSTALLED and ignored entries, then
                        // sorts by ApkDownloader's natural order.
                        if (downloader != null && downloader.downloadStatus != AppDownloadManager.STATUS_FINISHED
                        		&& downloader.downloadStatus != AppDownloadManager.STATUS_INSTALLED && !downloader.ignored) {
                            result.add(downloader);
                        }
                    }
                }
                Collections.sort(result);
            } else {
                // Downloaded list: each non-empty section gets a title row with isTitle set.
                // STATUS_FINISHED entries come first, then those from getFailedDownloads. Empty
                // sections get no title, so the result can be empty.
                List<ApkDownloader> update = new ArrayList<ApkDownloader>();
                List<ApkDownloader> downloaders = downloaderDao.getDownloaders();
                if (downloaders != null) {
                    for (ApkDownloader downloader : downloaders) {
                        if (downloader != null && downloader.downloadStatus == AppDownloadManager.STATUS_FINISHED) {
                            update.add(downloader);
                        }
                    }
                    if (!update.isEmpty()) {
                        ApkDownloader waintingTitle = new ApkDownloader();
                        waintingTitle.appName = activity.getResources().getString(R.string.apk_waiting_install);
                        waintingTitle.isTitle = true;
                        // Each section is sorted before its title row is added, so the title stays
                        // at the top of its block.
                        Collections.sort(update);
                        result.add(waintingTitle);
                        result.addAll(update);
                    }
                }
                List<ApkDownloader> installed = installedDao.getFailedDownloads();
                if (installed != null && !installed.isEmpty()) {
                    // Title rows are bare ApkDownloader objects with only appName and isTitle set.
                    ApkDownloader installedTitle = new ApkDownloader();
                    installedTitle.appName = activity.getResources().getString(R.string.apk_installed);
                    installedTitle.isTitle = true;
                    Collections.sort(installed);
                    result.add(installedTitle);
                    result.addAll(installed);
                }
            }
            return result;
        }

        protected void showApks(List<ApkDownloader> data) {
            super.onPostExecute(data);
            loadingView.setVisibility(View.GONE);
            // An empty result leaves the adapter's current rows in place; refreshEmptyState then
            // decides the empty view from whatever the adapter holds.
            if (data != null && data.size() != 0) {
                adapter.replaceDownloaders(data);
            }
            refreshEmptyState();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast holds because onLoadData passes an Integer[] to execute.
            return queryApks((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The result is the list built by queryApks, so the unchecked cast matches it.
            showApks((List<ApkDownloader>) result);
        }
    }

}
