/*
 * Handles a tap on a detail-style download Button that has its own progress view. After the
 * Android release check it resolves the download state with cellular use always passed as false,
 * then starts, pauses, installs, opens, retries or updates the app through AppDownloadManager,
 * keyed by appRes.getPackageKey(). Only the start and install branches redraw the button; the
 * other branches act and leave the button as it is. Analytics events depend on fromPage and on
 * which button id was tapped. A push record, when present, gets a feedback message on start.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.igexin.sdk.PushManager;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.log.Logger;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.model.AppUpdateRes;
import com.solmera.gamecenter.model.BaseAppRes;
import com.solmera.gamecenter.model.PushInfo;
import com.solmera.gamecenter.ui.GameUpdateBaseFragment;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.util.VersionComparator;
import com.solmera.gamecenter.widgets.DownloadDeleteDialog;
import com.umeng.analytics.MobclickAgent;

final class DetailDownloadClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        String ANDROID_RELEASE_VERSION = Build.VERSION.RELEASE;
        boolean isSdkVersionSupported = VersionComparator.isSdkVersionSupported(appRes.getF_and_sys_min(), ANDROID_RELEASE_VERSION, context);
        // An unsupported release ends the click with no feedback from this method.
        if (!isSdkVersionSupported) return;

        // Passes false for cellular use, unlike the list listener, which passes its own
        // allowCellular flag.
        int action = DownloadButtonHelper.resolveDownloadState(context, false, appRes.getF_packagename(), Integer.parseInt(appRes.getF_version_code()));
        if (action == 6) {
            // Start branch. It goes on only when checkNetworkBeforeDownload returns true;
            // otherwise that helper is left to use dialogCallback.
            if (DownloadButtonHelper.checkNetworkBeforeDownload(context, dialogCallback)) {
                ToastAndNavHelper.showToastById(view.getContext(), R.string.added_download_manage);

                if (pushInfo != null) {
                    // The return value of sendFeedbackMessage is logged under the
                    // "PushDemoReceiver" tag, before the download is enqueued.
                    Logger.info("PushDemoReceiver", "custom log send:" + PushManager.getInstance().sendFeedbackMessage(context, pushInfo.getTaskId(), pushInfo.getMessageId(), 90001));
                }

                DownloadButtonHelper.checkInstallPermissions(context);

                // fromPage 0 to 3 each map to one event; any other value logs none here.
                if (fromPage == 0) {
                    MobclickAgent.onEvent(context, "gameDownloadClick");
                } else if (fromPage == 1) {
                    MobclickAgent.onEvent(context, "giftViewDownloadClick");
                } else if (fromPage == 2) {
                    MobclickAgent.onEvent(context, "giftDetailViewDownloadClick");
                } else if (fromPage == 3) {
                    MobclickAgent.onEvent(context, "findViewDownloadClick");
                }

                // A second event is logged on every start, picked by the tapped button's id: the
                // search-associate button or any other button.
                if (this.button.getId() == R.id.search_associate_btn_download) {
                    MobclickAgent.onEvent(context, "searchFirstItemDownloadClick");
                } else {
                    MobclickAgent.onEvent(context, "detailViewRecommendDownloadClick");
                }

                // App type 2 adds one more event.
                if (appRes.getF_apptype() == 2) {
                    MobclickAgent.onEvent(context, "largeGameDownloadClick");
                }

                // Enqueued first, so the record and running state read below include it.
                downloadManager.enqueueResource(appRes, sourceTag, fromPage);

                ApkDownloader info = downloadManager.getByKey(appRes.getPackageKey());

                button.setBackgroundResource(0);
                progressView.setVisibility(View.VISIBLE);

                // Running with a record shows its percent and bar; running without one shows "0%".
                // Not running shows the wait label with the bar at 0.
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
                    ToastAndNavHelper.setProgressValue(progressView, 0);
                }
            }
        } else if (action == 4) {
            // Pauses only; the button is not redrawn in this branch.
            downloadManager.pauseByKey(appRes.getPackageKey());
        } else if (action == 1) {
            ApkDownloader info = downloadManager.getByKey(appRes.getPackageKey());
            // When handleDownloadedApk returns false the button is left unchanged.
            if (!DownloadButtonHelper.handleDownloadedApk(context, info, dialogCallback)) {
                return;
            }
            button.setBackgroundResource(0);
            button.setText(R.string.download_state_unzip_wait);
            // Shrinks the label to 9sp for the unzip-wait state; nothing in this class sets the
            // size back.
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            button.setTextColor(0xFFFFFFFF);
            progressView.setVisibility(View.VISIBLE);
        } else if (action == 5) {
            DownloadButtonHelper.openApp(context, appRes.getF_packagename(), appRes.getF_icon());
        } else if (action == 3) {
            // Retry: the button's current text goes to trackRetryClick before the enqueue. The
            // button is not redrawn afterwards.
            if (DownloadButtonHelper.checkNetworkBeforeDownload(context, dialogCallback)) {
                DownloadButtonHelper.trackRetryClick(context, button.getText().toString(), appRes.getPackageKey());
                downloadManager.enqueueResource(appRes, sourceTag, fromPage);
            }
        } else if (action == 8) {
            // The row is collapsed even when the network check below then fails.
            if (appRes instanceof AppUpdateRes)
                ((AppUpdateRes) appRes).isExpand = false;
            if (DownloadButtonHelper.checkNetworkBeforeDownload(context, dialogCallback)) {
                MobclickAgent.onEvent(context, "gameUpdateClick");
                // Here the key is removed and the count stored before the enqueue, the reverse of
                // the list listener's order.
                GameUpdateBaseFragment.updatableApps.remove(appRes.getPackageKey());
                PreferenceStoreProvider.getUpdateNumStore(context).putInt("update_num", GameUpdateBaseFragment.updatableApps.size());
                downloadManager.enqueueResource(appRes, sourceTag, fromPage);
            }
        }
    }

    /**
     * Values captured when the listener is built; button and progressView are the views redrawn in
     * the start and install branches.
     */
    final BaseAppRes appRes;
    final Context context;
    final DownloadDeleteDialog.DeleteDialogListener dialogCallback;
    final PushInfo pushInfo;
    final int fromPage;
    final Button button;
    final AppDownloadManager downloadManager;
    final String sourceTag;
    final View progressView;

    DetailDownloadClickListener(BaseAppRes appRes, Context context, DownloadDeleteDialog.DeleteDialogListener dialogCallback,
                                PushInfo pushInfo, int fromPage, Button button, AppDownloadManager downloadManager,
                                String sourceTag, View progressView) {
        // Fields are stored without checks; a null pushInfo only skips the feedback send.
        super();
        this.appRes = appRes;
        this.context = context;
        this.dialogCallback = dialogCallback;
        this.pushInfo = pushInfo;
        this.fromPage = fromPage;
        this.button = button;
        this.downloadManager = downloadManager;
        this.sourceTag = sourceTag;
        this.progressView = progressView;
    }
}
