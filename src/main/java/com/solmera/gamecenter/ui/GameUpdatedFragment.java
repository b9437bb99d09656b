/*
 * Lists installed user apps that have an update and lets the user update them one by one or all at
 * once. initViews binds the list and an all-update button that stays hidden until data arrives,
 * then loads the ignoredApps map from storage. onLoadData runs only while the page is visible and
 * created: it reuses the cached updatableApps, or it scans installed packages in loadUpdatableApps
 * and sends those candidates to the server check. The adapter reports when its list empties or
 * fills through onEmptyChanged. onLoadData, the all-update click and onEmptyChanged also call the
 * static updateListener.
 */
package com.solmera.gamecenter.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.adapter.GameUpdateAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.download.ApkDownloaderFactory;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.model.AppUpdateModel;
import com.solmera.gamecenter.model.AppUpdateRes;
import com.solmera.gamecenter.prefs.PrefsHelper;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.util.ToastAndNavHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameUpdatedFragment extends GameUpdateBaseFragment implements GameUpdateAdapter.EmptyStateListener {
    private ListView updateListView;
    GameUpdateAdapter updateAdapter;
    TextView updateAllButton;
    AppDownloadManager updateDb;
    PrefsHelper settingsHelper;

    /**
     * Static, so one registration is shared by every instance of this fragment. onLoadData and
     * onEmptyChanged skip the callback when it is null.
     */
    public static UpdateListener updateListener;

    @Override
    public void initViews(View view) {
        settingsHelper = PreferenceStoreProvider.getUpdateNumStore(getActivity());
        updateDb = AppDownloadManager.getInstance(getActivity());
        updateAllButton = (TextView) view.findViewById(R.id.tv_game_update_all_update);
        updateAllButton.setOnClickListener(this);

        updateListView = (ListView) view.findViewById(R.id.lv_can_update_game);
        // The fragment is passed in as the EmptyStateListener, so the adapter can call back into
        // onEmptyChanged.
        updateAdapter = new GameUpdateAdapter(getActivity().getApplicationContext(), 0, this);
        updateListView.setAdapter(updateAdapter);

        // The button stays hidden until onLoadData or onEmptyChanged finds apps to update.
        updateAllButton.setVisibility(View.GONE);

        loadingView.setVisibility(View.GONE);

        // ignoredApps is keyed by package name joined with versionCode. loadUpdatableApps skips
        // any installed package whose joined key is present.
        ignoredApps = ApkDownloaderFactory.loadUpdateMap(getActivity().getApplicationContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_update;
    }

    @Override
    public int[] getClickableIds() {
        return null;
    }

    @Override
    public void onLoadData() {
        StatisticsManager statisticsManager;
        // Calls made before the view exists, or while the page is hidden, return at once and do
        // nothing.
        if (!isUserVisible || !isViewCreated) {
            return;
        }

        // A scan is needed only when there is no cached list or it is empty. Otherwise the cached
        // updatableApps go straight to the adapter with no network use.
        if (updatableApps == null || updatableApps.isEmpty() || updateAdapter == null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                loadUpdatableApps();
            } else {
                ToastAndNavHelper.showToastById(getActivity(), R.string.net_not_used_please_wite);
                showNoNet();
                updateAllButton.setVisibility(View.GONE);
            }
        } else {
            updateAllButton.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            updateAdapter.setData(updatableApps);
        }
        if (updateListener != null) {
            updateListener.onUpdateChanged();
        }
        statisticsManager = StatisticsManager.getInstance();
        statisticsManager.sendEnterEvent("1029");
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_game_update_all_update && updateAdapter != null) {
            // The toast appears only when online, but updateAll runs either way.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastAndNavHelper.showToastById(v.getContext(), R.string.all_task_has_be_download);
            }
            updateAdapter.updateAll();
            updateListener.onUpdateChanged();
        }
    }

    public void loadUpdatableApps() {
        List<PackageInfo> installed = getActivity().getPackageManager().getInstalledPackages(0);
        // Each ignored entry is copied into appUpdates under its package key before the scan
        // starts.
        for (Map.Entry<String, AppUpdateRes> entry : ignoredApps.entrySet()) {
            appUpdates.put(entry.getValue().getPackagekey(), entry.getValue());
        }
        ArrayList<AppUpdateModel> apps = new ArrayList<>();
        // For example, a user app "com.x" at versionCode 12 is dropped when "com.x12" is a key in
        // ignoredApps, but it is kept at versionCode 13.
        for (PackageInfo item : installed) {
            // skip system apps, already known versions and this app itself
            if ((item.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !ignoredApps.containsKey(item.packageName + item.versionCode)
                    && !TextUtils.equals(activity.getPackageName(), item.packageName)) {
                AppUpdateModel app = new AppUpdateModel();
                app.packageName = item.packageName;
                // versionCode is sent as a string.
                app.versionCode = item.versionCode + "";
                app.versionName = item.versionName;

                apps.add(app);
            }
        }

        // With no candidates, the server call is skipped and the stored "update_num" count is
        // reset to 0.
        if (apps.isEmpty()) {
            showNoData(R.string.no_data_upate);
            updateAllButton.setVisibility(View.GONE);
            PreferenceStoreProvider.getUpdateNumStore(activity).putInt("update_num", 0);
        } else {
            // The check is asynchronous. Its result is delivered to a GameUpdateListener built
            // with this fragment.
            GameCenterApi.checkAppUpgrade(apps, new GameUpdateListener(this));
        }
    }

    @Override
    public void onEmptyChanged(boolean isEmpty) {
        // An empty list shows the no-data view and hides the button. A non-empty list reverses
        // both.
        if (isEmpty) {
            showNoData(R.string.no_data_upate);
            updateAllButton.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            updateAllButton.setVisibility(View.VISIBLE);
        }
        if (updateListener != null) {
            updateListener.onUpdateChanged();
        }
    }

    public interface UpdateListener {
        void onUpdateChanged();
    }
}
