/*
 * Confirm handler for the dialog tied to a download list row that shows a BaseAppRes. On each
 * confirm it takes the AppDownloadManager singleton. Action 0 enqueues the app; action 2 pauses
 * unzipping, deletes the downloaded APK and resets the row to the install look; any other value
 * makes sure a downloader record exists. Except for action 2 it then redraws the row's text,
 * progress and icon from the manager's state and toasts that the app was added. Cancelling does
 * nothing.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.view.View;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.UnzipManager;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.model.BaseAppRes;
import com.solmera.gamecenter.util.PackageUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.DownloadDeleteDialog;

/**
 * 下载弹窗回调
 */
final class DownloadDialogCallback implements DownloadDeleteDialog.DeleteDialogListener {

    @Override
    public void onConfirm(int action) {
        // The manager is looked up on each confirm rather than passed in when the callback is
        // built.
        AppDownloadManager manager = AppDownloadManager.getInstance(context);
        if (action == 0) {
            // The constructor's position goes in as the manager's third argument.
            manager.enqueueResource(appRes, sourceTag, position);
        } else if (action == 2) {
            UnzipManager.getInstance(context).pause(appRes.getPackageKey());
            // Version "3" of "com.example.game" gives "com.example.game_3.apk".
            String fileName = appRes.getF_packagename() + "_" + appRes.getF_version_code() + ".apk";
            PackageUtils.deleteDownloadedFile(context, fileName);

            holder.stateText.setText(R.string.download_state_install);
            holder.icon.setImageResource(R.drawable.selector_click_install_btn_list);
            // Re-enables the action button so the row can start a fresh install or download.
            holder.actionView.setEnabled(true);

            // Hidden and zeroed, so a later reveal starts from an empty bar.
            holder.progressContainer.setVisibility(View.GONE);
            ToastAndNavHelper.setProgressValue(holder.progressContainer, 0);
            // Returning skips the downloading redraw and the toast below.
            return;
        } else {
            DownloadButtonHelper.ensureDownloader(manager, appRes);
        }

        ApkDownloader info = manager.getByKey(appRes.getPackageKey());
        // Running with a record shows its percent and bar; running without one shows the pause
        // label; not running shows the wait label.
        if (manager.isRunning(appRes.getPackageKey())) {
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
        ToastAndNavHelper.showToastById(context, R.string.added_download_manage);
        // The pause icon is set for every path that reaches this point, whether running or
        // waiting.
        holder.icon.setImageResource(R.drawable.selector_click_pause__btn_list);
    }

    @Override
    public void onCancel(int action) {
    }

    final Context context;
    final BaseAppRes appRes;
    final String sourceTag;
    final int position;
    final DownloadButtonHelper.ViewHolder holder;

    DownloadDialogCallback(Context context, BaseAppRes appRes, String sourceTag, int position, DownloadButtonHelper.ViewHolder holder) {
        super();
        this.context = context;
        this.appRes = appRes;
        this.sourceTag = sourceTag;
        this.position = position;
        this.holder = holder;
    }
}
