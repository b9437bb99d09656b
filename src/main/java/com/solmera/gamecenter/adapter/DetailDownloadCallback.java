/*
 * Confirm handler for the dialog tied to a detail-page download Button and its separate progress
 * view. Action 0 enqueues the app; action 2 pauses unzipping, deletes the downloaded APK and
 * resets the button to the install look, then returns; any other value makes sure a downloader
 * record exists. For every action except 2 it may then send push feedback, redraws the button from
 * AppDownloadManager's state and toasts that the app was added. Cancelling does nothing.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.igexin.sdk.PushManager;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.UnzipManager;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.model.BaseAppRes;
import com.solmera.gamecenter.model.PushInfo;
import com.solmera.gamecenter.util.DownloadStateUtil;
import com.solmera.gamecenter.util.PackageUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.DownloadDeleteDialog;

/**
 * 下载弹窗回调
 */
final class DetailDownloadCallback implements DownloadDeleteDialog.DeleteDialogListener {

    @Override
    public void onConfirm(int action) {
        // Action 0 passes position as the manager's third argument, where the click listeners pass
        // fromPage.
        if (action == 0) {
            downloadManager.enqueueResource(appRes, sourceTag, position);
        } else if (action == 2) {
            UnzipManager.getInstance(context).pause(appRes.getPackageKey());
            // For package "com.example.game" and version code "12" this gives
            // "com.example.game_12.apk".
            String fileName = appRes.getF_packagename() + "_" + appRes.getF_version_code() + ".apk";
            PackageUtils.deleteDownloadedFile(context, fileName);
            button.setBackgroundResource(R.drawable.selector_click_install_detall_btn);
            button.setText(R.string.download_state_install);
            button.setTextColor(0xFFFFFFFF);
            ToastAndNavHelper.setProgressValue(progressView, 0);
            progressView.setVisibility(View.GONE);
            // Returning here skips the push feedback, the downloading redraw and the toast below.
            return;
        } else {
            // Reached for every action value other than 0 and 2.
            DownloadButtonHelper.ensureDownloader(downloadManager, appRes);
        }

        // Feedback is sent only when a push record was given and the state, read after the enqueue
        // or ensure above, resolves to 6.
        if (pushInfo != null) {
            // This uses DownloadStateUtil.getDownloadAction, not the DownloadButtonHelper resolver
            // used by the click listeners.
            int action1 = DownloadStateUtil.getDownloadAction(context, appRes.getF_packagename(), Integer.parseInt(appRes.getF_version_code()));

            if (action1 == 6) {
                PushManager.getInstance().sendFeedbackMessage(context, pushInfo.getTaskId(), pushInfo.getMessageId(), 90001);
            }
        }

        ApkDownloader info = downloadManager.getByKey(appRes.getPackageKey());

        // The background is cleared and the text set to white while progressView is shown, giving
        // the button its downloading look.
        button.setBackgroundResource(0);
        button.setTextColor(0xFFFFFFFF);
        progressView.setVisibility(View.VISIBLE);

        // Running with a record shows its percent. Running without one shows "0%" and a zero bar.
        // Not running shows the wait label and leaves the bar's value as it was.
        if (downloadManager.isRunning(appRes.getPackageKey())) {
            if (info != null) {
                button.setText(info.progress + "%");
                ToastAndNavHelper.setProgressValue(progressView, (int) info.progress);
            } else {
                button.setText("0%");
                ToastAndNavHelper.setProgressValue(progressView, 0);
            }
        } else {
            button.setText(R.string.download_state_wait);
        }

        ToastAndNavHelper.showToastById(context, R.string.added_download_manage);
    }

    /**
     * Dismissing the dialog changes nothing.
     */
    @Override
    public void onCancel(int action) {
    }

    final AppDownloadManager downloadManager;
    final BaseAppRes appRes;
    final String sourceTag;
    final int position;
    final Context context;
    final Button button;
    final View progressView;
    final PushInfo pushInfo;

    /**
     * Fields are stored as given; a null pushInfo only turns off the feedback step.
     */
    DetailDownloadCallback(AppDownloadManager downloadManager, BaseAppRes appRes, String sourceTag,
                           int position, Context context, Button button, View progressView, PushInfo pushInfo) {
        super();
        this.downloadManager = downloadManager;
        this.appRes = appRes;
        this.sourceTag = sourceTag;
        this.position = position;
        this.context = context;
        this.button = button;
        this.progressView = progressView;
        this.pushInfo = pushInfo;
    }
}
