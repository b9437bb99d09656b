/*
 * Binds download-state buttons for app list rows, downloading-list rows and the app detail page,
 * and holds static helpers for network checks, dialogs, installing and launching apps. Each bind
 * method tags the row views with a per-app key and derives a numeric state flag through
 * resolveDownloadState. It then clears the old click listener, sets label, icon and progress views
 * for that flag, and attaches a fresh listener that carries a callback object. Shared state lives
 * outside the row: the AppDownloadManager and UnzipManager singletons,
 * ApkInstaller.installingApps, preference stores, and the static currentDialog, which
 * dismissCurrentDialog closes.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.SpeedUpingActivity;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.log.Logger;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.UnzipManager;
import com.solmera.gamecenter.dialog.OpenAccessibilityDialog;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.BaseAppRes;
import com.solmera.gamecenter.model.PushInfo;
import com.solmera.gamecenter.prefs.PrefsHelper;
import com.solmera.gamecenter.util.ApkInstaller;
import com.solmera.gamecenter.util.DownloadStateUtil;
import com.solmera.gamecenter.util.GeneralUtils;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.PackageUtils;
import com.solmera.gamecenter.util.RootUtil;
import com.solmera.gamecenter.util.SizeUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.widgets.DownloadDeleteDialog;
import com.solmera.gamecenter.widgets.DownloadDeleteDialog.DeleteDialogListener;

import java.io.File;

/**
 * 下载按钮辅助类，统一处理应用下载按钮的绑定逻辑
 */
public class DownloadButtonHelper {

    /**
     * Holds the unzip-pause dialog from showUnzipPauseDialog so dismissCurrentDialog can close it
     * later; the delete and silent-install dialogs built here are not stored. In this file it is
     * reset to null only by dismissCurrentDialog.
     */
    public static DownloadDeleteDialog currentDialog;
    
    /**
     * 通用ViewHolder
     */
    public static class ViewHolder {
        /**
         * Every binder here writes stateText with the label and icon with the button image, and
         * setViewTags gives each of them a tag built from the app key.
         */
        public TextView stateText;
        public ImageView icon;
        /**
         * actionView receives the click listener and the enabled flag; progressContainer is shown
         * for running downloads and unzip states and hidden on some other paths.
         */
        public View actionView;
        public View progressContainer;
        
        /**
         * 查找View，并把结果缓存在view的tag中
         */
        public static <T extends View> T findViewCached(View view, int id) {
            // The cache is a SparseArray from view id to child, stored in the parent's tag. The
            // tag must therefore be unset or already hold such an array, or the cast throws
            // ClassCastException. A hit skips findViewById; a miss, including a cached null for an
            // absent id, searches again and stores the result.
            @SuppressWarnings("unchecked")
            SparseArray<View> viewArr = (SparseArray<View>) view.getTag();
            if (viewArr == null) {
                viewArr = new SparseArray<View>();
                view.setTag(viewArr);
            }
            @SuppressWarnings("unchecked")
            T result = (T) viewArr.get(id);
            if (result != null) {
                return result;
            }
            result = (T) view.findViewById(id);
            viewArr.put(id, result);
            return result;
        }
    }
    
    // 点击“重试”时按下载错误码上报统计事件
    public static void trackRetryClick(
        Context context, String currentCtrlButtonText, String key
    ) {
        // Only the retry label triggers tracking: the button text is compared with the localized
        // retry string, so any other state text, or null, returns without an event.
        if (context.getResources().getString(R.string.download_state_retry).equals(currentCtrlButtonText)) {
            // A key with no recorded error code reports the same event as an unknown code,
            // retryClickByError8. This check also keeps the unboxing in the switch below from
            // meeting an absent key.
            if (!ApplicationDownloadTask.errorCodes.containsKey(key)) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "retryClickByError8");
                return;
            }

            // Codes 1 through 7 map to events with the same digit, e.g. code 4 sends
            // retryClickByError4; any other code falls to the default and sends
            // retryClickByError8.
            switch (ApplicationDownloadTask.errorCodes.get(key)) {
                case 1:
                    com.umeng.analytics.MobclickAgent.onEvent(context, "retryClickByError1");
                    break;
                case 2:
                    com.umeng.analytics.MobclickAgent.onEvent(context, "retryClickByError2");
                    break;
                case 3:
                    com.umeng.analytics.MobclickAgent.onEvent(context, "retryClickByError3");
                    break;
                case 4:
                    com.umeng.analytics.MobclickAgent.onEvent(context, "retryClickByError4");
                    break;
                case 5:
                    com.umeng.analytics.MobclickAgent.onEvent(context, "retryClickByError5");
                    break;
                case 6:
                    com.umeng.analytics.MobclickAgent.onEvent(context, "retryClickByError6");
                    break;
                case 7:
                    com.umeng.analytics.MobclickAgent.onEvent(context, "retryClickByError7");
                    break;
                default:
                    com.umeng.analytics.MobclickAgent.onEvent(context, "retryClickByError8");
                    break;
            }
        }
    }
    
    /**
     * 绑定应用下载按钮
     * @param context 上下文
     * @param appRes 应用资源
     * @param itemViewHolder ViewHolder
     * @param adapter Adapter
     * @param sourceTag 来源标识
     * @param position 位置
     */
    public static void bindAppRes(Context context, AppRes appRes,
            ViewHolder itemViewHolder, BaseAdapter adapter, String sourceTag,
            int position) {
        // Delegates with isSimpleVersion false, so the flag comes from DownloadStateUtil rather
        // than the fixed value 9.
        bindBaseAppRes(context, appRes, itemViewHolder, adapter, sourceTag, position, false);
    }
    
    /**
     * 绑定基础应用下载按钮
     * @param context 上下文
     * @param baseAppRes 基础应用资源
     * @param itemViewHolder ViewHolder
     * @param adapter Adapter
     * @param sourceTag 来源标识
     * @param position 位置
     * @param isSimpleVersion 为true时按钮固定为取消/删除状态
     */
    public static void bindBaseAppRes(Context context, BaseAppRes baseAppRes,
            ViewHolder itemViewHolder, BaseAdapter adapter, String sourceTag,
            int position, boolean isSimpleVersion) {
        AppDownloadManager adm = AppDownloadManager.getInstance(context);

        // 设置所有视图的 tag
        setViewTags(itemViewHolder, baseAppRes.getPackageKey());

        // A null or empty version code counts as 1, e.g. "" gives 1 and "37" gives 37; a
        // non-numeric code throws NumberFormatException out of this bind.
        int reviewCode = !TextUtils.isEmpty(baseAppRes.getF_version_code()) ?
                Integer.parseInt(baseAppRes.getF_version_code()) : 1;

        // The flag selects the branch below. A flag with no matching case leaves stateText and
        // icon as they were, while the listener is still replaced at the end.
        int flag = resolveDownloadState(context, isSimpleVersion,
                baseAppRes.getF_packagename(), reviewCode);

        // The holder may carry state from an earlier bind. So the listener is dropped, the icon
        // shown, progress hidden and the button enabled before the flag's branch changes only what
        // it needs. Without this reset a row could keep another app's progress bar or disabled
        // state.
        itemViewHolder.actionView.setOnClickListener(null);
        itemViewHolder.icon.setVisibility(View.VISIBLE);
        itemViewHolder.progressContainer.setVisibility(View.GONE);
        itemViewHolder.actionView.setEnabled(true);

        // 构造回调
        DownloadDialogCallback dialogCallback = new DownloadDialogCallback(context, baseAppRes, sourceTag, position, itemViewHolder);

        switch (flag) {
            case 5:
                itemViewHolder.stateText.setText(R.string.download_state_installed);
                itemViewHolder.icon.setImageResource(R.drawable.selector_click_open_btn_list);
                break;
            case 8:
                itemViewHolder.stateText.setText(R.string.download_state_update);
                itemViewHolder.icon.setImageResource(R.drawable.selector_click_update_btn_list);
                break;
            case 6:
                itemViewHolder.icon.setImageResource(R.drawable.selector_click_download_btn_list);
                itemViewHolder.stateText.setText(R.string.download_state_download);
                break;
            case 4:
                // getByKey may return null; refreshDownloadProgress then returns early and the
                // running branch below falls back to "0%".
                ApkDownloader downloader = adm.getByKey(baseAppRes.getPackageKey());
                refreshDownloadProgress(context, downloader);
                // Percent text is shown only while the manager reports the key as running; a
                // queued download that is not running shows the wait label with the same pause
                // icon. progress is a float, so 42.5 prints as "42.5%" and 40 as "40.0%".
                if (adm.isRunning(baseAppRes.getPackageKey())) {
                    if (downloader != null) {
                        itemViewHolder.stateText.setText(downloader.progress + "%");
                        itemViewHolder.progressContainer.setVisibility(View.VISIBLE);
                        ToastAndNavHelper.setProgressValue(itemViewHolder.progressContainer,
                                (int) downloader.progress);
                    } else {
                        itemViewHolder.stateText.setText("0%");
                    }
                } else {
                    itemViewHolder.stateText.setText(R.string.download_state_wait);
                }
                itemViewHolder.icon.setImageResource(R.drawable.selector_click_pause__btn_list);
                break;
            case 3:
                itemViewHolder.stateText.setText(R.string.download_state_continue);
                itemViewHolder.icon.setImageResource(R.drawable.selector_continue_btn_list);
                break;
            case 1:
                // The installing check comes first and disables the button, so taps are ignored
                // while the key is in installingApps. Otherwise an existing unzip task shows the
                // unzip icon and progress container with unzipping or waiting text, and with
                // neither the row offers install.
                if (ApkInstaller.installingApps.containsKey(baseAppRes.getPackageKey())) {
                    itemViewHolder.stateText.setText(R.string.download_state_installing);
                    itemViewHolder.icon.setImageResource(R.drawable.selector_click_installing_btn_list);
                    itemViewHolder.actionView.setEnabled(false);
                } else if (UnzipManager.getInstance(context).getTask(
                        baseAppRes.getPackageKey()) != null) {
                    if (UnzipManager.getInstance(context).isRunning(
                            baseAppRes.getPackageKey())) {
                        itemViewHolder.stateText.setText(R.string.download_state_unziping);
                        itemViewHolder.progressContainer.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.progressContainer.setVisibility(View.VISIBLE);
                        itemViewHolder.stateText.setText(R.string.download_state_unzip_wait);
                    }
                    itemViewHolder.icon.setImageResource(R.drawable.download_state_unzip);
                } else {
                    itemViewHolder.stateText.setText(R.string.download_state_install);
                    itemViewHolder.icon.setImageResource(R.drawable.selector_click_install_btn_list);
                }
                break;
            case 9:
                // Flag 9, which resolveDownloadState returns for the simple version, shows the
                // cancel-favorite label with the delete icon in this binder.
                itemViewHolder.stateText.setText(R.string.cancel_favorite);
                itemViewHolder.icon.setImageResource(R.drawable.selector_click_delete_btn);
                break;
        }

        // Attached last, after the reset at the top, so the row never keeps the listener of the
        // app it showed before; the listener also gets the adapter and manager to act on the row
        // later.
        itemViewHolder.actionView.setOnClickListener(new AppDownloadClickListener(
                baseAppRes, context, isSimpleVersion, itemViewHolder, dialogCallback, position, adm, sourceTag, adapter));
    }

    /**
     * 从本地存储刷新下载进度和已下载大小
     */
    private static void refreshDownloadProgress(Context context, ApkDownloader downloader) {
        // Null is tolerated so callers can pass the result of getByKey directly.
        if (downloader == null) {
            return;
        }
        // Progress is read from the share store under the downloader's package key, defaulting to
        // 0 when nothing is saved. The long read from the downloaded store under packageName plus
        // versionCode is scaled by progress over 100, truncated to a long and formatted by
        // SizeUtils. For example, a stored 2,000,000 at progress 25.0 gives 500,000 bytes; with no
        // stored value it formats 0.
        downloader.progress = PreferenceStoreProvider.getShareStoreNew(context)
                .getFloat(downloader.getPackageKey(), 0.0F);
        downloader.downloadedSize = SizeUtils
                .formatSize((long) (PreferenceStoreProvider.getDownloadedStore(context)
                        .getLong(downloader.packageName + downloader.versionCode, 0L)
                        * (downloader.progress / 100.0F)));
    }
    
    /**
     * 绑定下载中应用ViewHolder
     * @param context 上下文
     * @param apkDownloader 下载器
     * @param itemViewHolder ViewHolder
     * @param adapter DownloadAdapter
     * @param sourceTag 来源标识
     * @param position 位置
     * @param isSimpleVersion 为true时按钮固定为取消/删除状态
     */
    public static void bindDownloader(Context context, final ApkDownloader apkDownloader,
            ViewHolder itemViewHolder, final DownloadAdapter adapter, String sourceTag,
            final int position, boolean isSimpleVersion) {
        // The key joins package name and version code, e.g. "com.example.game" with 12 gives
        // "com.example.game12"; it feeds the view tags and the click listener.
        AppDownloadManager adm = AppDownloadManager.getInstance(context);
        String key = apkDownloader.packageName + apkDownloader.versionCode;

        // 设置所有视图的 tag
        setViewTags(itemViewHolder, key);

        // Null unless the holder is a DownloadingViewHolder; the branches below touch the progress
        // bar, percent, size and speed views only through this reference.
        final DownloadingAppAdapter.DownloadingViewHolder viewHolderForDownloading = 
                itemViewHolder instanceof DownloadingAppAdapter.DownloadingViewHolder ? 
                        (DownloadingAppAdapter.DownloadingViewHolder) itemViewHolder : null;

        // The flag comes from the downloader's own package name and version code, with no string
        // parsing as in the AppRes binders.
        final int flag = resolveDownloadState(context, isSimpleVersion,
                apkDownloader.packageName, apkDownloader.versionCode);

        // progressContainer is not reset here. Only the install and STATUS_INSTALLED paths hide it.
        itemViewHolder.actionView.setEnabled(true);
        itemViewHolder.actionView.setOnClickListener(null);
        itemViewHolder.icon.setVisibility(View.VISIBLE);

        // 刷新下载进度
        refreshDownloadProgress(context, apkDownloader);

        // 构造回调
        DownloadStateCallback dialogCallback = new DownloadStateCallback(itemViewHolder,
                context, apkDownloader, sourceTag);

        // progress and downloadedSize read below were just refreshed from storage by
        // refreshDownloadProgress, which writes them into the shared downloader object.
        switch (flag) {
            case 5:
                itemViewHolder.stateText.setText(R.string.download_state_installed);
                itemViewHolder.icon.setImageResource(R.drawable.selector_click_open_btn_list);
                break;
            case 8:
                itemViewHolder.stateText.setText(R.string.download_state_update);
                itemViewHolder.icon.setImageResource(R.drawable.selector_click_update_btn_list);
                break;
            case 6:
                itemViewHolder.icon.setImageResource(R.drawable.selector_click_download_btn_list);
                itemViewHolder.stateText.setText(R.string.download_state_download);
                break;
            case 4:
                itemViewHolder.stateText.setText(R.string.download_state_pause);
                itemViewHolder.icon.setImageResource(R.drawable.selector_click_pause__btn_list);
                if (viewHolderForDownloading != null) {
                    // Both branches set the bar to the integer part of progress; non-zero progress
                    // prints the float, e.g. 37.5 gives bar 37 and "37.5%", while zero prints "0%"
                    // rather than "0.0%".
                    if (apkDownloader.progress != 0) {
                        viewHolderForDownloading.progressBar.setProgress((int) apkDownloader.progress);
                        viewHolderForDownloading.progressText.setText(apkDownloader.progress + "%");
                    } else {
                        viewHolderForDownloading.progressBar.setProgress((int) apkDownloader.progress);
                        viewHolderForDownloading.progressText.setText("0%");
                    }
                    viewHolderForDownloading.sizeView.setText(Html.fromHtml(String.format(context
                            .getResources().getString(R.string.app_download_size),
                            apkDownloader.downloadedSize, apkDownloader.totalSize)));
                    // A download that is not running shows the waiting text; a running one resets
                    // the speed text to "0KB/S".
                    if (!adm.isRunning(apkDownloader.getPackageKey())) {
                        viewHolderForDownloading.speedView
                                .setText(R.string.download_state_waiting_download);
                    } else {
                        viewHolderForDownloading.speedView.setText("0KB/S");
                    }
                    viewHolderForDownloading.speedView.setTextColor(
                            context.getResources().getColor(R.color.setting_dark_gray));
                }
                if (TextUtils.isEmpty(apkDownloader.downloadedSize)) {
                    apkDownloader.downloadedSize = "0B";
                }
                break;
            case 3:
                itemViewHolder.stateText.setText(R.string.download_state_continue);
                itemViewHolder.icon.setImageResource(R.drawable.selector_continue_btn_list);
                if (viewHolderForDownloading != null) {
                    if (apkDownloader.progress != 0) {
                        viewHolderForDownloading.progressBar.setProgress((int) apkDownloader.progress);
                        viewHolderForDownloading.progressText.setText(apkDownloader.progress + "%");
                    } else {
                        viewHolderForDownloading.progressBar.setProgress((int) apkDownloader.progress);
                        viewHolderForDownloading.progressText.setText("0%");
                    }

                    viewHolderForDownloading.sizeView.setText(Html.fromHtml(String.format(context
                            .getResources().getString(R.string.app_download_size),
                            apkDownloader.downloadedSize, apkDownloader.totalSize)));

                    viewHolderForDownloading.speedView
                            .setTextColor(context.getResources().getColor(R.color.setting_dark_gray));
                    // The paused label written here is what the flag 9 branch compares against
                    // before writing the waiting text.
                    viewHolderForDownloading.speedView.setText(R.string.download_state_paused);
                }
                break;
            case 1:
                // Same order as the list binder: installing disables the button, an unzip task
                // shows unzipping or waiting text with the unzip icon, and otherwise the row
                // offers install.
                if (ApkInstaller.installingApps.containsKey(apkDownloader.getPackageKey())) {
                    itemViewHolder.stateText.setText(R.string.download_state_installing);
                    itemViewHolder.icon.setImageResource(R.drawable.selector_click_installing_btn_list);
                    itemViewHolder.actionView.setEnabled(false);
                } else if (UnzipManager.getInstance(context).getTask(
                        apkDownloader.getPackageKey()) != null) {
                    if (UnzipManager.getInstance(context).isRunning(apkDownloader.getPackageKey())) {
                        itemViewHolder.stateText.setText(R.string.download_state_unziping);
                    } else {
                        itemViewHolder.stateText.setText(R.string.download_state_unzip_wait);
                    }
                    itemViewHolder.progressContainer.setVisibility(View.VISIBLE);
                    itemViewHolder.icon.setImageResource(R.drawable.download_state_unzip);
                    itemViewHolder.actionView.setEnabled(true);
                } else {
                    itemViewHolder.stateText.setText(R.string.download_state_install);
                    itemViewHolder.icon.setImageResource(R.drawable.selector_click_install_btn_list);
                    itemViewHolder.progressContainer.setVisibility(View.GONE);
                    itemViewHolder.actionView.setEnabled(true);
                }
                break;
            case 9:
                // In this binder flag 9 separates a download whose status is STATUS_INSTALLED,
                // which offers uninstall, from any other status, which offers delete.
                if (apkDownloader.downloadStatus == AppDownloadManager.STATUS_INSTALLED) {
                    itemViewHolder.stateText.setText(R.string.download_state_unintall);
                    itemViewHolder.progressContainer.setVisibility(View.GONE);
                } else {
                    itemViewHolder.stateText.setText(R.string.download_state_delete);
                }
                if (viewHolderForDownloading != null) {
                    if (apkDownloader.progress != 0) {
                        viewHolderForDownloading.progressBar.setProgress((int) apkDownloader.progress);
                        viewHolderForDownloading.progressText.setText(apkDownloader.progress + "%");

                    } else {
                        viewHolderForDownloading.progressBar.setProgress((int) apkDownloader.progress);
                        viewHolderForDownloading.progressText.setText("0%");
                    }

                    // The waiting text is written only when the download is not running and the
                    // speed view does not already show the paused label, so a row showing paused
                    // keeps that text.
                    if (!adm.isRunning(apkDownloader.getPackageKey())
                            && !TextUtils.equals(context.getString(R.string.download_state_paused),
                            viewHolderForDownloading.speedView.getText())) {
                        viewHolderForDownloading.speedView
                                .setText(R.string.download_state_waiting_download);
                    }
                    viewHolderForDownloading.sizeView.setText(
                            Html.fromHtml(String.format(context.getResources().getString(R.string.app_download_size), apkDownloader.downloadedSize, apkDownloader.totalSize)));
                }
                itemViewHolder.icon.setImageResource(R.drawable.selector_click_delete_btn);
                break;
        }

        // 设置点击事件
        itemViewHolder.actionView.setOnClickListener(new DownloadActionClickListener(
                context, isSimpleVersion, apkDownloader, itemViewHolder, dialogCallback,
                adm, sourceTag, key, adapter));
    }
    
    /**
     * 绑定详情页按钮
     */
    public static void bindDetailButton(Context context, BaseAppRes baseAppRes, View stateView,
            View progressBar, Button stateTxt, String sourceTag, final int position, PushInfo pushInfo) {
        AppDownloadManager adm = AppDownloadManager.getInstance(context);

        // 详情页button的特殊tag
        progressBar.setTag("spb" + baseAppRes.getPackageKey());
        // Detail views share the "spb" and "rstate" prefixes with setViewTags and the text button
        // gets "sbtn"; e.g. key "com.example.game12" tags the bar "spbcom.example.game12".
        stateTxt.setTag("sbtn" + baseAppRes.getPackageKey());
        stateView.setTag("rstate" + baseAppRes.getPackageKey());

        // As in the list binders, only a null or empty version code falls back to 1. A
        // non-numeric value throws NumberFormatException.
        int flag = resolveDownloadState(context, false,
                baseAppRes.getF_packagename(), !TextUtils.isEmpty(baseAppRes.getF_version_code()) ?
                        Integer.parseInt(baseAppRes.getF_version_code()) : 1);

        // stateView takes the clicks and stateTxt is disabled here; the listener is cleared first
        // so a rebind does not leave the previous app's listener attached.
        stateView.setOnClickListener(null);
        stateView.setEnabled(true);
        stateTxt.setVisibility(View.VISIBLE);
        stateTxt.setEnabled(false);

        // 构造回调
        DetailDownloadCallback detailCallback = new DetailDownloadCallback(adm, baseAppRes, sourceTag, position, context, stateTxt, progressBar, pushInfo);

        // Each branch sets background, text color and text together because stateTxt is reused
        // across states; e.g. flag 4 clears the background with 0 and flag 3 restores the detail
        // button drawable.
        switch (flag) {
            case 5:

                stateTxt.setBackgroundResource(R.drawable.selector_detail_open_button);
                stateTxt.setTextColor(Color.parseColor("#007aff"));
                progressBar.setVisibility(View.GONE);
                stateTxt.setText(R.string.download_state_installed);
                break;
            case 8:
                stateTxt.setBackgroundResource(R.drawable.selector_click_download_detall_btn);
                stateTxt.setTextColor(Color.WHITE);
                stateTxt.setText(R.string.download_state_update);
                break;
            case 6:
                stateTxt.setBackgroundResource(R.drawable.selector_click_download_detall_btn);
                //礼包
                if (position == 0 || position == 3) {
                    stateTxt.setText(R.string.download_state_download);
                    stateTxt.setTextColor(Color.WHITE);
                } else {
                    stateTxt.setText(R.string.gift_download_get_gift);
                    stateTxt.setTextColor(Color.WHITE);
                }
                break;
            case 4:
                // This path does not call refreshDownloadProgress, so the percent comes from the
                // downloader's in-memory progress. A running key with no downloader shows "0%" and
                // an empty bar, and a key that is not running shows the wait text with bar 0.
                progressBar.setVisibility(View.VISIBLE);
                ApkDownloader downloader = adm.getByKey(baseAppRes.getPackageKey());
                stateTxt.setBackgroundResource(0);
                stateTxt.setTextColor(Color.WHITE);
                if (adm.isRunning(baseAppRes.getPackageKey())) {
                    if (downloader != null) {
                        stateTxt.setText(downloader.progress + "%");
                        ToastAndNavHelper.setProgressValue(progressBar, (int) downloader.progress);
                    } else {
                        stateTxt.setText("0%");
                        ToastAndNavHelper.setProgressValue(progressBar, 0);
                    }

                } else {
                    stateTxt.setText(R.string.download_state_wait);
                    ToastAndNavHelper.setProgressValue(progressBar, 0);
                }
                break;
            case 3:
                stateTxt.setBackgroundResource(R.drawable.selector_click_download_detall_btn);
                stateTxt.setTextColor(Color.WHITE);
                stateTxt.setText(R.string.download_state_continue);

                break;
            case 1:
                // Installing disables stateView so taps are ignored. The unzip states clear the
                // background, show the progress bar and set the text size, 13sp for unzipping and
                // 9sp for waiting.
                if (ApkInstaller.installingApps.containsKey(baseAppRes.getPackageKey())) {
                    stateTxt.setText(R.string.download_state_installing);
                    stateTxt.setBackgroundResource(R.drawable.shape_push_grey_bg);
                    stateView.setEnabled(false);
                } else if (UnzipManager.getInstance(context).getTask(
                        baseAppRes.getPackageKey()) != null) {
                    stateTxt.setTextColor(Color.WHITE);
                    stateTxt.setBackgroundResource(0);
                    progressBar.setVisibility(View.VISIBLE);

                    if (UnzipManager.getInstance(context).isRunning(
                            baseAppRes.getPackageKey())) {
                        stateTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        stateTxt.setText(R.string.download_state_unziping);
                    } else {
                        stateTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                        stateTxt.setText(R.string.download_state_unzip_wait);
                    }
                } else {
                    stateTxt.setBackgroundResource(R.drawable.selector_click_install_detall_btn);
                    stateTxt.setText(R.string.download_state_install);
                    stateTxt.setTextColor(Color.WHITE);
                }
                break;
        }
        
        // The listener receives the callback, push info, position and both progress views so it
        // can update this detail button after a click.
        stateView.setOnClickListener(new DetailDownloadClickListener(
                baseAppRes, context, detailCallback, pushInfo, position,
                stateTxt, adm, sourceTag, progressBar
        ));
    }
    
    /**
     * 设置视图的tag，用于后续查找
     */
    private static void setViewTags(ViewHolder itemViewHolder, String key) {
        // Tags are prefix plus key, e.g. key "com.example.game12" tags stateText
        // "stvcom.example.game12" and actionView "rstatecom.example.game12"; distinct prefixes
        // keep each view's tag unique per app, and the downloading holder adds four more prefixes.
        itemViewHolder.stateText.setTag("stv" + key);
        itemViewHolder.icon.setTag("siv" + key);
        itemViewHolder.actionView.setTag("rstate" + key);
        itemViewHolder.progressContainer.setTag("spb" + key);
        if (itemViewHolder instanceof DownloadingAppAdapter.DownloadingViewHolder) {
            DownloadingAppAdapter.DownloadingViewHolder holder = (DownloadingAppAdapter.DownloadingViewHolder) itemViewHolder;
            holder.progressBar.setTag("pro" + key);
            holder.progressText.setTag("proTv" + key);
            holder.sizeView.setTag("tvSize" + key);
            holder.speedView.setTag("tvSpeed" + key);
        }
    }

    /**
     * 判断应用下载状态
     */
    static int resolveDownloadState(
        Context context, boolean isSimpleVersion, String packageName, int versionCode
    ) {
        // 简化版本固定为可取消状态
        if (isSimpleVersion) {
            // With the simple version, list rows show cancel-favorite and downloading rows show
            // delete or uninstall, whatever the real download state is.
            return 9;
        }
        return DownloadStateUtil.getDownloadAction(
                context, packageName, versionCode);
    }

    static void ensureDownloader(AppDownloadManager adm, BaseAppRes appRes) {
        // Looks the app up by its package key first. If that finds nothing, it falls back to
        // findByKey with package name plus parsed version code. The result is then enqueued with
        // an empty module string.
        ApkDownloader downloader = adm.getByKey(appRes.getPackageKey());
        if(downloader == null) {
            int versionCode = 0;
            try {
                // A non-numeric or null code throws NumberFormatException here, is logged and
                // leaves 0, e.g. "com.example.game" with "x" becomes "com.example.game0".
                versionCode = Integer.parseInt(appRes.getF_version_code());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            downloader = adm.findByKey(appRes.getF_packagename() + versionCode);
        }
        adm.enqueueWithModule(downloader, "");
    }

    /**
     * 链接网络检查
     */
    static boolean checkNetworkBeforeDownload(
            Context context, DeleteDialogListener listener) {
        // Returns true only when a network is available and isNetDownloadAllowed returns false. No
        // network shows a toast, and a true isNetDownloadAllowed shows the mobile data dialog with
        // the listener; both return false, so a caller should start the download only on true.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastAndNavHelper.showToastById(context, R.string.network_download_no_network_tip);
        } else if (ToastAndNavHelper.isNetDownloadAllowed(context)) {
            ToastAndNavHelper.showMobileDataDialog(context, listener);
        } else {
            return true;
        }
        return false;
    }

    /**
     * 删除apk弹框
     */
    static void showDeleteDialog(Context context, DeleteDialogListener listener) {
        // The last constructor argument differs among the three dialogs built here: 1 for this
        // redownload prompt, 2 for unzip pause, 0 for silent install. Title, content and confirm
        // text are set after show().
        DownloadDeleteDialog dialog = new DownloadDeleteDialog(context , R.style.Dialog_delete, listener, 1);
        dialog.show();
        dialog.setTitleAndContent(context.getResources().getString(R.string.dialog_toast),
                context.getResources().getString(R.string.dialog_apk_deleted_toast));
        dialog.setConfirmText(context.getResources().getString(R.string.dialog_redownload));

    }

    /**
     * Stored in currentDialog, replacing any earlier reference without dismissing it; confirm
     * carries the pause text and cancel the continue text.
     */
    private static void showUnzipPauseDialog(Context context, DeleteDialogListener listener) {
        DownloadDeleteDialog dialog = new DownloadDeleteDialog(context , R.style.Dialog_delete, listener, 2);
        dialog.show();
        dialog.setTitleAndContent(context.getResources().getString(R.string.dialog_warn_tip),
                context.getResources().getString(R.string.unzip_pause_toast_text));
        dialog.setConfirmText(context.getResources().getString(R.string.unzip_pause_text));
        dialog.setCancelText(context.getResources().getString(R.string.unzip_continue_text));
        currentDialog = dialog;
    }

    /**
     * 关闭当前弹框
     */
    public static void dismissCurrentDialog() {
        // The reference is cleared even when the dialog is no longer showing, so a second call
        // does nothing.
        if (currentDialog != null) {
            if (currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = null;
        }
    }


    /**
     * 显示静默安装弹框
     */
    private static void showInstallSilentDialog(Context context, DeleteDialogListener listener){
        // Each display of this prompt also sends an "installSilentDialog" analytics event.
        DownloadDeleteDialog dialog = new DownloadDeleteDialog(context , R.style.Dialog_delete, listener, 0);
        dialog.show();
        dialog.setTitleAndContent(context.getResources().getString(R.string.dialog_warn_tip),
                context.getResources().getString(R.string.dialog_is_open_install_silent));
        dialog.setConfirmText(context.getResources().getString(R.string.dialog_btn_open_install_silent));
        com.umeng.analytics.MobclickAgent.onEvent(context, "installSilentDialog");
    }

    /**
     * 显示开启辅助功能弹框
     */
    private static void showAccessibilityDialog(Context context){
        new OpenAccessibilityDialog(context).show();
    }

    /**
     * 检查静默安装条件，不满足时按已提示次数提示用户开启静默安装或辅助功能
     */
    static void checkInstallPermissions(Context context) {
        // There are two exclusive paths: rooted devices where hasKingSu holds are asked about
        // silent install, and others on Jelly Bean or later about the accessibility service. Below
        // Jelly Bean without root nothing happens. A prompt shows while its counter is at most 1,
        // so 0 shows and stores 1, 1 shows and stores 2, and 2 shows nothing. Showing one prompt
        // resets the other's counter, and an enabled setting resets both.
        PrefsHelper prefs = PreferenceStoreProvider.getDefaultStore(context);
        if (RootUtil.isRooted() && RootUtil.hasKingSu()) {
            if (prefs.getBoolean("isInstallSilent", false)) {
                prefs.putInt("showAccessibiltyDigNum", 0);
                prefs.putInt("showInstallSilentDigNum", 0);
            } else {
                int installSilentDigNum = prefs.getInt(
                        "showInstallSilentDigNum", 0);
                if (installSilentDigNum <= 1) {
                    showInstallSilentDialog(context, new InstallSilentCallback(prefs, context));
                    prefs.putInt("showAccessibiltyDigNum", 0);
                    prefs.putInt("showInstallSilentDigNum", prefs.getInt("showInstallSilentDigNum", 0) + 1);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            String accessibilityServiceName = "com.solmera.gamecenter/.service.XYAccessibilityService";
            boolean isOpen = GeneralUtils.isAccessibilityServiceEnabled(context, accessibilityServiceName);
            if (isOpen) {
                prefs.putInt("showAccessibiltyDigNum", 0);
                prefs.putInt("showInstallSilentDigNum", 0);
            } else {
                // Without the accessibility service the isInstallSilent flag is cleared, even when
                // no prompt follows because the counter is past 1.
                prefs.putBoolean("isInstallSilent", false);
                int accessibilityDigNum = prefs.getInt(
                        "showAccessibiltyDigNum", 0);
                if (accessibilityDigNum <= 1) {
                    showAccessibilityDialog(context);
                    prefs.putInt("showAccessibiltyDigNum", prefs.getInt("showAccessibiltyDigNum", 0) + 1);
                    prefs.putInt("showInstallSilentDigNum", 0);
                }
            }
        }
    }
    
    /**
     * 处理已下载的apk（文件缺失时弹出删除提示框）
     */
    public static boolean handleDownloadedApk(Context context,
            ApkDownloader apkDownloader, DeleteDialogListener listener) {
        // Any null argument returns false with no dialog and no install.
        if (apkDownloader == null || context == null || listener == null){
            return false;
        }
        boolean shouldInstall = false;
        // A running unzip for this key shows the unzip-pause dialog instead of installing. appType
        // 1 with an existing file installs directly. For appType 2, a valid residual apk named
        // packageName_versionCode.apk, e.g. "com.example.game_12.apk", starts install. Otherwise
        // the unzip is queued and true is returned, the only true result. A missing file or other
        // appType shows the redownload dialog.
        if (UnzipManager.getInstance(context).isRunning(apkDownloader.getPackageKey())) {
            // 正在解压应用做处理
            showUnzipPauseDialog(context, listener);
        } else {
            // filePath must not be null, since the File constructor throws NullPointerException on
            // a null path.
            File file = new File(apkDownloader.filePath);
            if (apkDownloader.appType == 1
                    && file.exists()) {
                PackageUtils.installApk(context, apkDownloader.filePath, apkDownloader);
            } else if (apkDownloader.appType == 2
                    && file.exists()) {
                File residualFile = PackageUtils.getDownloadFile(context,
                        apkDownloader.packageName + "_" + apkDownloader.versionCode + ".apk");
                boolean isZipApkValid = PackageUtils.isApkValid(context, residualFile);
                if (isZipApkValid) {
                    PackageUtils.startInstall(context, apkDownloader);
                } else {
                    UnzipManager.getInstance(context).enqueue(apkDownloader);
                    shouldInstall = true;
                }
            } else {
                showDeleteDialog(context, listener);
            }
        }
        return shouldInstall;
    }
    
    /**
     * 处理已下载的apk（文件缺失时交给adapter处理）
     */
    public static boolean handleDownloadedApkWithCallback(Context context,
            ApkDownloader apkDownloader, DeleteDialogListener listener, final DownloadAdapter adapter) {
        // Differs from handleDownloadedApk only when the file is missing or appType is neither 1
        // nor 2: the downloader is marked selected in the adapter and onStateChanged is called
        // instead of a dialog. The adapter must be non-null on that path, and the listener is used
        // only for the unzip-pause dialog.
        if (apkDownloader == null || context == null) {
            return false;
        }
        boolean shouldInstall = false;
        if (UnzipManager.getInstance(context).isRunning(apkDownloader.getPackageKey())) {
            showUnzipPauseDialog(context, listener);
        } else {
            File file = new File(apkDownloader.filePath);
            if (apkDownloader.appType == 1
                    && file.exists()) {
                PackageUtils.installApk(context, apkDownloader.filePath, apkDownloader);
            } else if (apkDownloader.appType == 2
                    && file.exists()) {
                File residualFile = PackageUtils.getDownloadFile(context,
                        apkDownloader.packageName + "_" + apkDownloader.versionCode + ".apk");
                boolean isZipApkValid = PackageUtils.isApkValid(context, residualFile);
                if (isZipApkValid) {
                    PackageUtils.startInstall(context, apkDownloader);
                } else {
                    UnzipManager.getInstance(context).enqueue(apkDownloader);
                    shouldInstall = true;
                }
            } else {
                adapter.setSelected(apkDownloader);
                adapter.onStateChanged();
            }
        }
        return shouldInstall;
    }
    
    /**
     * 打开应用
     */
    public static void openApp(Context context, String packageName, String appIconUrl) {
        // A null context or empty package name returns before anything is counted or launched.
        if ((context == null) || TextUtils.isEmpty(packageName)) return;
        PrefsHelper prefHelper = PreferenceStoreProvider.getDefaultStore(context);
        // The open count lives in a separate "DesktopIconsActivity" store keyed "open_count" plus
        // package name, and is incremented before launching, e.g. a stored 3 becomes 4.
        PrefsHelper oldPrefHelper = new PrefsHelper(context,"DesktopIconsActivity");
        int num = oldPrefHelper.getInt("open_count"+packageName, 0);
        Logger.error("open",""+num);
        oldPrefHelper.putInt("open_count"+packageName,num+1);
        // isSpeedUp defaults to true, so with no saved value the app opens through
        // SpeedUpingActivity with the package name and icon URL as extras; a saved false launches
        // the package directly.
        boolean isSpeedUp = prefHelper.getBoolean("isSpeedUp", true);// 默认加速
        if (!isSpeedUp) {
            PackageUtils.launchApp(context, packageName);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, SpeedUpingActivity.class);
            intent.putExtra(AnalyticsConstants.PACKAGE_NAME_EXTRA, packageName);
            intent.putExtra("APP_ICON_URL", appIconUrl);
            context.startActivity(intent);
        }
    }
}
