/*
 * Handles a tap on a row of the download list, which is backed by an ApkDownloader record rather
 * than a BaseAppRes. It resolves the state from the record's package name and version code, then
 * starts, pauses, installs, opens, retries or updates the download, or for state 9 launches the
 * app or asks to delete it. Pausing and looking up the record use the sourceTag given at
 * construction as the key. Running checks, unzip lookups and retry tracking use
 * downloader.getPackageKey(). Row redraws go through the shared ViewHolder; speed text and the
 * progress bar are touched only when the holder is a DownloadingViewHolder. Selection, refresh and
 * the delete dialog are passed to the DownloadAdapter listener.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.view.View;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.UnzipManager;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.util.ApkInstaller;
import com.solmera.gamecenter.util.PackageUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.DownloadDeleteDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 各种下载状态的处理
 */
final class DownloadActionClickListener implements View.OnClickListener {

    @Override
    public void onClick(final View v) {
        // 获取下载状态
        int action = DownloadButtonHelper.resolveDownloadState(context, allowCellular, downloader.packageName, downloader.versionCode);
        // Stays null for holders of other row types, so every speed and progress-bar update below
        // is guarded by a null check.
        DownloadingAppAdapter.DownloadingViewHolder downloadingViewHolder = null;
        if (holder instanceof DownloadingAppAdapter.DownloadingViewHolder) {
            downloadingViewHolder = (DownloadingAppAdapter.DownloadingViewHolder) holder;
        }

        if (action == 6) {// 可以下载(开始下载)
            // Goes on only when checkNetworkBeforeDownload returns true.
            if (DownloadButtonHelper.checkNetworkBeforeDownload(context, dialogCallback)) {
                DownloadButtonHelper.checkInstallPermissions(context);
                MobclickAgent.onEvent(context, "gameDownloadClick");
                if (downloader.appType == 2) {
                    MobclickAgent.onEvent(context, "largeGameDownloadClick");
                }
                downloadManager.enqueueWithModule(downloader, pageSource);
                // The pause label and icon are set at once, without asking the manager whether the
                // download actually runs yet.
                holder.stateText.setText(R.string.download_state_pause);
                holder.icon.setImageResource(R.drawable.selector_click_pause__btn_list);
            }
        } else if (action == 4) {// 正在下载、可以暂停(暂停下载)
            // The row switches to the continue look right after the pause call, and a downloading
            // row also shows the paused speed text.
            downloadManager.pauseByKey(sourceTag);
            holder.stateText.setText(R.string.download_state_continue);
            holder.icon.setImageResource(R.drawable.selector_continue_btn_list);
            if (downloadingViewHolder != null) {
                downloadingViewHolder.speedView.setText(R.string.download_state_paused);
            }
        } else if (action == 1) {// 下载完成(开始安装)
            // This local name hides the field. A null record means the manager no longer has this
            // download, so the row is selected, the adapter is told the state changed, and nothing
            // else runs.
            ApkDownloader downloader = downloadManager.getByKey(sourceTag);
            if (downloader == null) {
                listener.setSelected(this.downloader);
                listener.onStateChanged();
                return;
            }

            // When the helper returns false the row is left as it is.
            if (!DownloadButtonHelper.handleDownloadedApkWithCallback(context, this.downloader, dialogCallback, listener)) {
                return;
            }

            // 显示解压进度条
            if (UnzipManager.getInstance(context).getTask(this.downloader.getPackageKey()) == null) {
                // With no unzip task for this package the row is left unchanged.
                return;
            }
            // Running unzip shows the unzipping label; a queued one shows unzip-wait. Both show
            // the progress bar on downloading rows.
            if (UnzipManager.getInstance(context).isRunning(this.downloader.getPackageKey())) {
                holder.stateText.setText(R.string.download_state_unziping);
                if (downloadingViewHolder != null) {
                    downloadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                if (downloadingViewHolder != null) {
                    downloadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                }
                holder.stateText.setText(R.string.download_state_unzip_wait);
            }
            holder.icon.setImageResource(R.drawable.download_state_unzip);
            // The action button stays enabled, so the row can still be tapped while unzipping.
            holder.actionView.setEnabled(true);
        } else if (action == 5) {// 安装完成(打开应用)
            DownloadButtonHelper.openApp(context, this.downloader.packageName, this.downloader.iconUrl);
        } else if (action == 3) {// 下载错误(可以重新下载)
            if (DownloadButtonHelper.checkNetworkBeforeDownload(context, dialogCallback)) {
                DownloadButtonHelper.trackRetryClick(context, holder.stateText.getText().toString(), downloader.getPackageKey());
                downloadManager.enqueueWithModule(downloader, pageSource);
                holder.stateText.setText(R.string.download_state_pause);
                holder.icon.setImageResource(R.drawable.selector_click_pause__btn_list);
                if (downloadingViewHolder != null) {
                    // A download that is not running yet shows the waiting text; a running one
                    // shows "0KB/S" as its starting speed.
                    if (!downloadManager.isRunning(downloader.getPackageKey()))
                        downloadingViewHolder.speedView.setText(R.string.download_state_waiting_download);
                    else
                        downloadingViewHolder.speedView.setText("0KB/S");
                }
            }
        } else if (action == 8) {// 应用更新(开始下载)
            if (DownloadButtonHelper.checkNetworkBeforeDownload(context, dialogCallback)) {
                // Update branch. The toast and event come before the enqueue, and the row then
                // shows the record's percent, or the pause label when the record lookup returns
                // null.
                ToastAndNavHelper.showToastById(v.getContext(), R.string.added_download_manage);
                MobclickAgent.onEvent(context, "gameUpdateClick");
                downloadManager.enqueueWithModule(downloader, pageSource);

                ApkDownloader info = downloadManager.getByKey(sourceTag);
                if (info != null) {
                    holder.stateText.setText(info.progress + "%");
                } else {
                    holder.stateText.setText(R.string.download_state_pause);
                }
                holder.icon.setImageResource(R.drawable.selector_click_pause__btn_list);
            }
        } else if (action == 9) {
            listener.setSelected(this.downloader);
            // The row is marked selected before either outcome. The app is launched only when
            // status is STATUS_INSTALLED and the package is installed; every other case opens the delete
            // dialog.
            if (this.downloader.downloadStatus == AppDownloadManager.STATUS_INSTALLED && PackageUtils.isPackageInstalled(context, downloader.packageName)) {
                ApkInstaller.launchApp(context, downloader.packageName);
            } else {
                listener.showDeleteDialog();
            }
        }
    }

    /**
     * Final values captured per row; sourceTag is the key passed to pauseByKey and getByKey, and
     * pageSource goes to enqueueWithModule.
     */
    final Context context;
    final boolean allowCellular;
    final ApkDownloader downloader;
    final DownloadButtonHelper.ViewHolder holder;
    final DownloadDeleteDialog.DeleteDialogListener dialogCallback;
    final AppDownloadManager downloadManager;
    final String pageSource;
    final String sourceTag;
    final DownloadAdapter listener;

    DownloadActionClickListener(Context context, boolean allowCellular, ApkDownloader downloader, DownloadButtonHelper.ViewHolder holder,
                                DownloadDeleteDialog.DeleteDialogListener dialogCallback, AppDownloadManager downloadManager,
                                String pageSource, String sourceTag, DownloadAdapter listener) {
        // Fields are stored without checks; a null downloader or holder only fails on click, when
        // onClick reads them.
        super();
        this.context = context;
        this.allowCellular = allowCellular;
        this.downloader = downloader;
        this.holder = holder;
        this.dialogCallback = dialogCallback;
        this.downloadManager = downloadManager;
        this.pageSource = pageSource;
        this.sourceTag = sourceTag;
        this.listener = listener;
    }
}
