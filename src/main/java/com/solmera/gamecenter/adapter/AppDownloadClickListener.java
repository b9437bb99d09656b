/*
 * Handles a tap on a list row's download button for one app, described by a BaseAppRes. It first
 * checks the device's Android release against the app's minimum, then asks DownloadButtonHelper
 * for a state code and branches on it to start, pause, install, open, retry or update the app, or
 * to unfavorite it. Each branch drives AppDownloadManager by appRes.getPackageKey() and then
 * redraws the row through the shared ViewHolder: state text, icon and progress container. Helpers
 * that may show a dialog instead of acting get dialogCallback. The update branch also edits the
 * static GameUpdateBaseFragment.updatableApps list and stores its size under "update_num".
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.BaseAdapter;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.model.AppUpdateRes;
import com.solmera.gamecenter.model.BaseAppRes;
import com.solmera.gamecenter.ui.GameUpdateBaseFragment;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.util.VersionComparator;
import com.solmera.gamecenter.widgets.DownloadDeleteDialog;
import com.umeng.analytics.MobclickAgent;

final class AppDownloadClickListener implements View.OnClickListener {
    @Override
    public void onClick(final View v) {
        // When this returns false the whole handler is skipped, so the row stays as it was.
        boolean isSdkVersionSupported = VersionComparator.isSdkVersionSupported(appRes.getF_and_sys_min(), Build.VERSION.RELEASE, context);
        if (isSdkVersionSupported) {
            // Integer.parseInt throws NumberFormatException when the version code string is not a
            // plain integer, so a malformed code ends the click here.
            int action = DownloadButtonHelper.resolveDownloadState(context, allowCellular, appRes.getF_packagename(), Integer.parseInt(appRes.getF_version_code()));

            // The progress container is hidden before branching, and only the branches that
            // re-show it leave it visible afterwards.
            holder.progressContainer.setVisibility(View.GONE);

            // The start branch has three outcomes, checked in order: no network gives a toast;
            // when isNetDownloadAllowed returns true, the mobile-data dialog is shown and the rest
            // is left to dialogCallback; otherwise the download starts at once.
            if (action == 6) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastAndNavHelper.showToastById(context, R.string.network_download_no_network_tip);
                } else if (ToastAndNavHelper.isNetDownloadAllowed(context)) {
                    ToastAndNavHelper.showMobileDataDialog(context, dialogCallback);
                } else {
                    DownloadButtonHelper.checkInstallPermissions(context);

                    // Only fromPage 99 and 100 log a page event, each a different one; any other
                    // value logs none here.
                    if (99 == fromPage) {
                        MobclickAgent.onEvent(context, "gameDownloadClick");
                    } else if (100 == fromPage) {
                        MobclickAgent.onEvent(context, "searchNoResultDownloadClick");
                    }

                    // App type 2 logs this event in addition to any page event above.
                    if (appRes.getF_apptype() == 2) {
                        MobclickAgent.onEvent(context, "largeGameDownloadClick");
                    }

                    // Enqueued before the record and running state are read below, so those reads
                    // see the new entry.
                    downloadManager.enqueueResource(appRes, sourceTag, fromPage);
                    ToastAndNavHelper.showToastById(v.getContext(), R.string.added_download_manage);

                    ApkDownloader info = downloadManager.getByKey(appRes.getPackageKey());

                    // Running with a record shows its progress, so progress 42 gives "42%" and a
                    // bar at 42. Running without a record shows the pause label. Not running shows
                    // the wait label.
                    if (downloadManager.isRunning(appRes.getPackageKey())) {
                        if (info != null) {
                            holder.stateText.setText(info.progress + "%");
                            holder.progressContainer.setVisibility(View.VISIBLE);
                            ToastAndNavHelper.setProgressValue(holder.progressContainer, (int) info.progress);
                        } else {
                            holder.stateText.setText(R.string.download_state_pause);
                        }
                    } else {
                        holder.stateText.setText(R.string.download_state_wait);
                    }
                    // The pause icon is set whether the download is running or only waiting.
                    holder.icon.setImageResource(R.drawable.selector_click_pause__btn_list);
                }
            } else if (action == 4) {
                // Only pauses; this branch does not redraw the row.
                downloadManager.pauseByKey(appRes.getPackageKey());
            } else if (action == 1) {
                // Install branch: with no manager record the delete dialog opens; otherwise the
                // unzip-wait look is shown only when handleDownloadedApk returns true.
                ApkDownloader info = downloadManager.getByKey(appRes.getPackageKey());

                if (info == null) {
                    DownloadButtonHelper.showDeleteDialog(context, dialogCallback);
                } else if (DownloadButtonHelper.handleDownloadedApk(context, info, dialogCallback)) {
                    holder.progressContainer.setVisibility(View.VISIBLE);
                    holder.stateText.setText(R.string.download_state_unzip_wait);
                    holder.icon.setImageResource(R.drawable.download_state_unzip);
                }
            } else if (action == 5) {
                // Opens the installed app by package name; the icon URL goes along to the helper.
                DownloadButtonHelper.openApp(context, appRes.getF_packagename(), appRes.getF_icon());
            } else if (action == 3) {
                // Retry branch. The current state text is handed to trackRetryClick before the
                // lines below overwrite it, so this order must stay.
                if (DownloadButtonHelper.checkNetworkBeforeDownload(context, dialogCallback)) {
                    DownloadButtonHelper.trackRetryClick(context, holder.stateText.getText().toString(), appRes.getPackageKey());
                    downloadManager.enqueueResource(appRes, sourceTag, fromPage);
                    holder.icon.setImageResource(R.drawable.selector_click_pause__btn_list);

                    ApkDownloader info = downloadManager.getByKey(appRes.getPackageKey());

                    if (downloadManager.isRunning(appRes.getPackageKey())) {
                        if (info != null) {
                            holder.stateText.setText(info.progress + "%");
                            holder.progressContainer.setVisibility(View.VISIBLE);
                            ToastAndNavHelper.setProgressValue(holder.progressContainer, (int) info.progress);
                        } else {
                            holder.stateText.setText(R.string.download_state_pause);
                        }
                    } else {
                        holder.stateText.setText(R.string.download_state_wait);
                    }

                    // Zeroes the bar whenever no live progress was drawn above, that is when the
                    // record is null or the download is not running.
                    if (info == null || !downloadManager.isRunning(appRes.getPackageKey())) {
                        ToastAndNavHelper.setProgressValue(holder.progressContainer, 0);
                    }
                }
            } else if (action == 8) {
                // Update branch. It goes ahead only when checkNetworkBeforeDownload returns true.
                if (DownloadButtonHelper.checkNetworkBeforeDownload(context, dialogCallback)) {
                    ToastAndNavHelper.showToastById(v.getContext(), R.string.added_download_manage);

                    MobclickAgent.onEvent(context, "gameUpdateClick");

                    downloadManager.enqueueResource(appRes, sourceTag, fromPage);
                    // Collapses the expanded update row before it leaves the list.
                    if (appRes instanceof AppUpdateRes)
                        ((AppUpdateRes) appRes).isExpand = false;
                    // Removing the key from the shared static list, then giving that list to a
                    // GameUpdateAdapter and storing its size, keeps list, adapter and stored count
                    // in step; 5 pending updates become 4.
                    GameUpdateBaseFragment.updatableApps.remove(appRes.getPackageKey());

                    if (adapter instanceof GameUpdateAdapter) {
                        ((GameUpdateAdapter) adapter).setData(GameUpdateBaseFragment.updatableApps);
                    }
                    PreferenceStoreProvider.getUpdateNumStore(context).putInt("update_num", GameUpdateBaseFragment.updatableApps.size());
                }
            } else if (action == 9) {
                // Calls addFavorite with the package name and the flag "d", then shows the
                // cancel-favorites toast.
                GameCenterApi.addFavorite(appRes.getF_packagename(), "d");
                ToastAndNavHelper.showToastById(context, R.string.detail_cancel_favorites_toast);
                // callback is static and may be null; then only the toast is shown.
                if (DownloadAppAdapter.callback != null) {
                    DownloadAppAdapter.callback.onAppSelected(appRes);
                }
            }
        }
    }

    /**
     * Per-row values captured when the listener is built; all of them are final, so a rebound row
     * needs a new listener.
     */
    final BaseAppRes appRes;
    final Context context;
    final DownloadDeleteDialog.DeleteDialogListener dialogCallback;
    final DownloadButtonHelper.ViewHolder holder;
    final int fromPage;
    final AppDownloadManager downloadManager;
    final String sourceTag;
    final boolean allowCellular;
    final BaseAdapter adapter;

    /**
     * Nothing is checked here, so a null appRes or holder only fails later, with a
     * NullPointerException in onClick.
     */
    AppDownloadClickListener(BaseAppRes appRes, Context context, boolean allowCellular, DownloadButtonHelper.ViewHolder holder, DownloadDeleteDialog.DeleteDialogListener dialogCallback, int fromPage, AppDownloadManager downloadManager, String sourceTag, BaseAdapter adapter) {
        super();
        this.appRes = appRes;
        this.context = context;
        this.allowCellular = allowCellular;
        this.holder = holder;
        this.dialogCallback = dialogCallback;
        this.fromPage = fromPage;
        this.downloadManager = downloadManager;
        this.sourceTag = sourceTag;
        this.adapter = adapter;
    }
}
