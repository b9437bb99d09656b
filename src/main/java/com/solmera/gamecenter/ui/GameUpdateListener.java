/*
 * Fetches available app updates and records every one of them in the shared appUpdates map. The
 * ones not marked ignored are published as the shared updatableApps map. The size of updatableApps
 * is stored under "update_num" on each path, both success and failure. The update-all button is
 * shown only when at least one non-ignored update remains.
 */
package com.solmera.gamecenter.ui;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.AppUpdateInfo;
import com.solmera.gamecenter.model.AppUpdateRes;

import java.util.TreeMap;

class GameUpdateListener extends JsonHttpListener {

    final GameUpdatedFragment fragment;

    GameUpdateListener(GameUpdatedFragment fragment) {
        super(AppUpdateInfo.class);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Object object) {
        handleResult((AppUpdateInfo) object);
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.noDataView.setVisibility(View.GONE);
    }

    protected void handleResult(AppUpdateInfo info) {
        fragment.loadingView.setVisibility(View.GONE);
        // && binds tighter than ||, so this is true for a null info, for null data, or for an
        // empty list while updatableApps is null or empty. An empty list with earlier updatable
        // apps still present falls through to the loop.
        if (info == null || info.getData() == null || info.getData().isEmpty() && (GameUpdateBaseFragment.updatableApps == null || GameUpdateBaseFragment.updatableApps.isEmpty())) {
            fragment.showNoData(R.string.no_data_upate);
            fragment.updateAllButton.setVisibility(View.GONE);

            fragment.settingsHelper.putInt("update_num", GameUpdateBaseFragment.updatableApps.size());
            return;
        }

        fragment.noDataView.setVisibility(View.GONE);

        // A TreeMap keeps entries sorted by package key. A repeated key keeps only its last
        // record.
        TreeMap<String, AppUpdateRes> maps = new TreeMap<>();
        for (AppUpdateRes model : info.getData()) {
            // appUpdates receives every record, ignored or not, while maps skips packages that
            // updateDb reports as ignored.
            GameUpdateBaseFragment.appUpdates.put(model.getPackagekey(), model);
            if (!fragment.updateDb.isIgnored(model.getPackagekey())) {
                maps.put(model.getPackagekey(), model);
            }
        }

        // The shared field is replaced rather than merged, so packages missing from this response
        // drop out of it.
        GameUpdateBaseFragment.updatableApps = maps;
        fragment.settingsHelper.putInt("update_num", GameUpdateBaseFragment.updatableApps.size());
        if (maps.isEmpty()) {
            fragment.showNoData(R.string.no_data_upate);
            fragment.updateAllButton.setVisibility(View.GONE);
        } else {
            fragment.updateAllButton.setVisibility(View.VISIBLE);
            fragment.updateAdapter.setData(GameUpdateBaseFragment.updatableApps);
        }

    }

    @Override
    public void onFailure(VolleyError error, Throwable tr) {
        super.onFailure(error, tr);
        fragment.loadingView.setVisibility(View.GONE);
        // On failure, rows from an earlier load stay visible. The no-data state and hidden button
        // appear only when the adapter is empty.
        if (fragment.updateAdapter.isEmpty()) {
            fragment.showNoData(R.string.no_data_upate);
            fragment.updateAllButton.setVisibility(View.GONE);
        }
        fragment.settingsHelper.putInt("update_num", GameUpdateBaseFragment.updatableApps.size());
    }

}
