/*
 * Records which installed apps have updates once the update request succeeds. onSuccess passes the
 * parsed AppUpdateInfo to saveUpdateInfo. That method fills two static maps on
 * GameUpdateBaseFragment, both keyed by package key, and stores a count in the update-number
 * preference store. It reads the install source from the scan result and the context from the
 * check task's outer activity.
 */
package com.solmera.gamecenter.activity;

import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.model.AppUpdateInfo;
import com.solmera.gamecenter.model.AppUpdateRes;
import com.solmera.gamecenter.ui.GameUpdateBaseFragment;

import java.util.Iterator;
import java.util.List;

/**
 * 应用更新请求
 */
class AppUpdateListener extends JsonHttpListener {

    /**
     * Gives access to the outer activity, whose application context opens the preference store.
     */
    final StartActivity.CheckAppsTask checkAppsTask;
    final StartActivity.AppScanResult scanResult;

    AppUpdateListener(final StartActivity.CheckAppsTask checkAppsTask, final StartActivity.AppScanResult appScanResult) {
        super(AppUpdateInfo.class);
        this.checkAppsTask = checkAppsTask;
        scanResult = appScanResult;
    }

    @Override
    protected void onSuccess(Object response) {
        saveUpdateInfo((AppUpdateInfo) response);
    }

    /**
     * Every returned entry goes into appUpdates. Only entries the download manager has no record
     * of go into updatableApps and are counted. For example, three updates with one already known
     * store 3 and 2 entries and write update_num = 2. A null or empty data list writes nothing, so
     * the previous count stays.
     */
    protected void saveUpdateInfo(AppUpdateInfo appUpdateInfo) {
        int canUpdateNum = 0;
        if (appUpdateInfo != null && appUpdateInfo.getData() != null && !appUpdateInfo.getData().isEmpty()) {
            List<AppUpdateRes> updatesRes = appUpdateInfo.getData();
            AppDownloadManager downloadManager = scanResult.installSource;
            for (Iterator<AppUpdateRes> it = updatesRes.iterator(); it.hasNext(); ) {
                AppUpdateRes app = it.next();
                GameUpdateBaseFragment.appUpdates.put(app.getPackagekey(), app);
                // A null install source means no entry is counted, so update_num is written as 0.
                if (downloadManager != null && !downloadManager.existsByKey(app.getPackagekey())) {
                    GameUpdateBaseFragment.updatableApps.put(app.getPackagekey(), app);
                    canUpdateNum += 1;
                }
            }
            PreferenceStoreProvider
                    .getUpdateNumStore(checkAppsTask.outer.getApplicationContext())
                    .putInt("update_num", canUpdateNum);
        }
    }
}
