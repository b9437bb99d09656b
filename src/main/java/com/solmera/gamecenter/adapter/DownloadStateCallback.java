/*
 * Confirm handler for the dialog tied to a download list row backed by an ApkDownloader. Action 2
 * cancels the unzip task, deletes the downloaded APK and resets the row to the install look. Any
 * other action enqueues the download again with sourceTag as the module and shows the downloading
 * look. Cancelling does nothing.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.view.View;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.UnzipManager;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.util.PackageUtils;
import com.solmera.gamecenter.widgets.DownloadDeleteDialog;

/**
 * 下载状态变更回调
 */
final class DownloadStateCallback implements DownloadDeleteDialog.DeleteDialogListener {

    @Override
    public void onConfirm(int action) {
        DownloadingAppAdapter.DownloadingViewHolder downloadingViewHolder = null;
        // Only DownloadingAppAdapter rows have the progress bar and speed view; for other holders
        // those updates are skipped.
        if (holder instanceof DownloadingAppAdapter.DownloadingViewHolder) {
            downloadingViewHolder = (DownloadingAppAdapter.DownloadingViewHolder) holder;
        }
        AppDownloadManager manager = AppDownloadManager.getInstance(context);

        if (action == 2) {
            // This cancels the unzip task, where the BaseAppRes callbacks only pause it.
            UnzipManager.getInstance(context).cancel(downloader.getPackageKey());
            // Version code 7 of "com.example.game" gives "com.example.game_7.apk".
            String fileName = downloader.packageName + "_" + downloader.versionCode + ".apk";
            PackageUtils.deleteDownloadedFile(context, fileName);
            holder.stateText.setText(R.string.download_state_install);
            holder.icon.setImageResource(R.drawable.selector_click_install_btn_list);
            // Re-enabled so the row can be tapped again to start over.
            holder.actionView.setEnabled(true);

            if (downloadingViewHolder != null) {
                downloadingViewHolder.progressBar.setVisibility(View.GONE);
                // The bar is hidden and reset to 0 so a later unzip starts from an empty bar.
                downloadingViewHolder.progressBar.setProgress(0);
            }
        } else {
            // sourceTag goes in as the module argument here; the other callbacks pass it as a key.
            manager.enqueueWithModule(downloader, sourceTag);
            holder.stateText.setText(R.string.download_state_pause);
            holder.icon.setImageResource(R.drawable.selector_click_pause__btn_list);
            if (downloadingViewHolder != null) {
                // A download that is not running yet shows the waiting text; a running one shows
                // "0KB/S" as its starting speed.
                if (!manager.isRunning(downloader.getPackageKey()))
                    downloadingViewHolder.speedView.setText(R.string.download_state_waiting_download);
                else
                    downloadingViewHolder.speedView.setText("0KB/S");
            }
        }
    }

    /**
     * Dismissing the dialog leaves the row unchanged.
     */
    @Override
    public void onCancel(int positon) {
    }

    final DownloadButtonHelper.ViewHolder holder;
    final Context context;
    final ApkDownloader downloader;
    final String sourceTag;

    /**
     * Fields are stored as given; nothing is checked until onConfirm uses them.
     */
    DownloadStateCallback(DownloadButtonHelper.ViewHolder holder, Context context, ApkDownloader downloader, String sourceTag) {
        super();
        this.holder = holder;
        this.context = context;
        this.downloader = downloader;
        this.sourceTag = sourceTag;
    }
}
