/*
 * Shows the in-progress downloads list and binds each row to its downloader through
 * DownloadButtonHelper. Callbacks act only on messages whose arg1 is not 999 and find row views
 * inside parentGroup by a tag prefix plus the key in msg.obj. Progress messages update either the
 * speed label or the percentage, bar and size. Success removes the finished entry from items and
 * redraws, and failure switches the row to a red failed label and, outside edit mode, to retry
 * controls. Deletion goes through the inherited dialog and executeDelete.
 */
package com.solmera.gamecenter.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.DownloadManagerActivity;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.log.Logger;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.ui.DownloadFragment;
import com.solmera.gamecenter.util.SizeUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.HttpImageView;

/**
 * 下载列表适配器，只负责显示列表
 */
public class DownloadingAppAdapter extends DownloadAdapter {
    public DownloadingAppAdapter(Activity activity, DownloadFragment fragment) {
        super(activity, fragment);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        super.getView(position, convertView, parent);

        // A new holder is built on every call and is never stored as the tag. Its views come from
        // DownloadingViewHolder.findViewCached on the row each time.
        DownloadingViewHolder holder = new DownloadingViewHolder();

        // A recycled row is reused as is, and a new one is inflated only when convertView is null.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_app_download_layout, parent, false);
        }

        holder.iconView = (HttpImageView) DownloadingViewHolder.findViewCached(convertView, R.id.app_icon);
        holder.titleView = (TextView) DownloadingViewHolder.findViewCached(convertView, R.id.app_title);
        holder.sizeView = (TextView) DownloadingViewHolder.findViewCached(convertView, R.id.app_download_size_tv);
        holder.speedView = (TextView) DownloadingViewHolder.findViewCached(convertView, R.id.app_download_speed_tv);
        holder.progressBar = (ProgressBar) DownloadingViewHolder.findViewCached(convertView, R.id.app_download_progress_bar);
        holder.progressText = (TextView) DownloadingViewHolder.findViewCached(convertView, R.id.app_download_progress_tv);
        holder.icon = (ImageView) DownloadingViewHolder.findViewCached(convertView, R.id.adapter_home_res_state_iv);
        holder.stateText = (TextView) DownloadingViewHolder.findViewCached(convertView, R.id.adapter_home_res_state_tv);
        holder.actionView = DownloadingViewHolder.findViewCached(convertView, R.id.adapter_home_res_state_layout);
        holder.progressContainer = DownloadingViewHolder.findViewCached(convertView, R.id.adapter_downloading_schedule_show);

        ApkDownloader downloader = getItem(position);
        if (downloader != null) {
            holder.iconView.setImageUrlWithTag(downloader.iconUrl, downloader.iconUrl);
            holder.titleView.setText(downloader.appName);
        }
        // 为每个item set downloader（每个Item更换资源时就要重新关联到新的Downloader）
        DownloadButtonHelper.bindDownloader(activity, downloader, holder, this, "", 0, editMode);
        return convertView;
    }

    /**
     * 开始下载
     */
    @Override
    public void onStarted(Message message) {
        // Runs only outside edit mode. It shows the pause icon and label and resets the speed
        // label to gray "0KB/S" until speed updates arrive.
        if (parentGroup != null && message.arg1 != 999 && !editMode) {
            String packKey = message.obj.toString();
            String siv = "siv" + packKey;
            String hiTag = "stv" + packKey;
            String otherTag = "tvSpeed" + packKey;
            ImageView iv = (ImageView) parentGroup.findViewWithTag(siv);
            TextView tv = (TextView) parentGroup.findViewWithTag(hiTag);
            TextView tvSpeed = (TextView) parentGroup.findViewWithTag(otherTag);
            if (iv != null) {
                iv.setImageResource(R.drawable.selector_click_pause__btn_list);
            }
            if (tv != null) {
                tv.setText(R.string.download_state_pause);
            }
            if (tvSpeed != null) {
                tvSpeed.setTextColor(activity.getResources().getColor(R.color.setting_dark_gray));
                tvSpeed.setText("0KB/S");
            }
        }
    }

    /**
     * 下载进度更新
     */
    @Override
    public void onProgress(Message msg, float progressValue, long downloadedSize, String totalSize, long downloadSpeed) {
        // If downloadSpeed isn't -1 and the speed view is on screen, only the speed changes. Otherwise
        // progress text, bar and size are updated.
        if (parentGroup != null && msg.arg1 != 999) {
            String packKey = msg.obj.toString();
            String tvTag = "proTv" + packKey;
            String tvProgressBar = "pro" + packKey;
            String tvSize = "tvSize" + packKey;
            String tvSpeed = "tvSpeed" + packKey;
            TextView tvSpeedView = (TextView) parentGroup.findViewWithTag(tvSpeed);
            // A message that has a speed but whose speed view is not on screen falls through to
            // the progress branch below.
            if (tvSpeedView != null && downloadSpeed != -1) {// 更新速度
                // The speed is rounded by SizeUtils.formatSizeRounded and placed into the
                // app_download_speed string resource.
                String speedStr = String.format(activity.getResources().getString(R.string.app_download_speed),
                        SizeUtils.formatSizeRounded(downloadSpeed));
                tvSpeedView.setText(speedStr);
            } else {
                TextView progressTextView = (TextView) parentGroup.findViewWithTag(tvTag);
                ProgressBar proBar = (ProgressBar) parentGroup.findViewWithTag(tvProgressBar);
                TextView tv = (TextView) parentGroup.findViewWithTag(tvSize);
                if (progressTextView != null && progressValue != -1) {// 更新进度0~100%
                    String p1 = progressTextView.getText().toString();
                    // Skips the text update when the text already shows this value. A float prints with
                    // a decimal, e.g. 37f shows "37.0%" and sets the bar to 37.
                    if (!p1.equals(progressValue + "%")) {
                        Logger.info("ViewEvent", "get tag:" + tvTag);
                        // Values of 100 or more are shown as a plain "100%" instead of the float
                        // form such as "100.0%".
                        if (progressValue >= 100) {
                            progressTextView.setText("100%");
                        } else {
                            progressTextView.setText(progressValue + "%");
                        }
                    }

                }
                if (proBar != null && progressValue != -1) {// 更新进度条
                    // The cast truncates, so 37.9 moves the bar to 37.
                    proBar.setProgress((int) progressValue);
                }
                if (tv != null && progressValue != -1) {// 更新大小
                    // The downloaded bytes are formatted by SizeUtils.formatSize, and totalSize is
                    // inserted as the caller's string. The result is parsed with Html.fromHtml so
                    // markup in the resource is rendered.
                    tv.setText(Html.fromHtml(String.format(activity.getResources().getString(R.string.app_download_size),
                            SizeUtils.formatSize(downloadedSize), totalSize)));
                }
            }
        }
    }

    /**
     * 下载成功
     */
    @Override
    public void onSucceeded(Message msg) {
        // Does not need parentGroup. The loop stops right after the first matching removal, since
        // removing from items inside a for-each loop and then continuing would throw
        // ConcurrentModificationException.
        if (msg.arg1 != 999) {
            String key = msg.obj.toString();
            ApkDownloader downloader = AppDownloadManager.getInstance(activity).getByKey(key);
            if (downloader != null && items != null) {
                for (ApkDownloader desc : items) {
                    if (TextUtils.equals(desc.getPackageKey(), downloader.getPackageKey())) {
                        items.remove(desc);
                        break;
                    }
                }
            }
            // When hosted by DownloadManagerActivity, setEditing(true) is called on it before the
            // list is redrawn.
            if (activity instanceof DownloadManagerActivity) {
                ((DownloadManagerActivity) activity).setEditing(true);
            }
            notifyDataSetChanged();
            fragment.refreshEmptyState();

        }
    }

    /**
     * 下载失败
     */
    @Override
    public void onFailed(Message _msg) {
        if (parentGroup != null && _msg.arg1 != 999) {
            String key = _msg.obj.toString();
            String otherTag = "stv" + key;
            String speedTag = "tvSpeed" + key;
            String siv = "siv" + key;
            TextView tvSpeedView = (TextView) parentGroup.findViewWithTag(speedTag);
            if (tvSpeedView != null) {
                tvSpeedView.setTextColor(Color.RED);
                tvSpeedView.setText(R.string.download_state_failed);
            }
            // The activity's current edit mode replaces the adapter's stored editMode here,
            // because that value decides whether retry controls are shown.
            if (activity != null && activity instanceof DownloadManagerActivity) {
                // editMode is refreshed from the activity's edit mode before choosing whether to
                // show retry controls.
                editMode = ((DownloadManagerActivity) activity).isEditMode();
            }
            if (!editMode) {
                TextView tv = (TextView) parentGroup.findViewWithTag(otherTag);
                ImageView iv = (ImageView) parentGroup.findViewWithTag(siv);
                if (tv != null) {
                    tv.setText(R.string.download_state_retry);
                }
                if (iv != null) {
                    iv.setImageResource(R.drawable.selector_click_retry_btn_list);
                }
            }
            // The failure message's what code is passed on to ToastAndNavHelper.showNoSpaceDialog.
            if (activity != null) {
                ToastAndNavHelper.showNoSpaceDialog(activity, _msg.what);
            }
        }
    }

    /**
     * 删除文件对话框确认
     */
    @Override
    public void onConfirm(int type) {
        // 删除
        dismissDeleteDialog();
        // Every confirm type deletes here, because this list has only the delete dialog.
        executeDelete();
    }

    @Override
    public void onCancel(int type) {
        dismissDeleteDialog();
    }

    @Override
    public void onItemDeleted() {
        // Removes only the selected entry, since rows here have no section titles around them.
        // selectedDownloader is left set.
        if (selectedDownloader != null) {
            recordUpdatePackage();
            items.remove(selectedDownloader);
        }
    }

    @Override
    public void onStateChanged() {
        // 下载视图状态的改变 不做处理
    }

    /**
     * Adds the icon, title, size, speed, progress bar and percentage views to the shared button
     * holder. getView fills them on every bind.
     */
    static class DownloadingViewHolder extends DownloadButtonHelper.ViewHolder {
        public HttpImageView iconView;//Icon图标
        public TextView titleView;// 标题
        public TextView sizeView;// 大小
        public TextView speedView;// 处理速度
        public ProgressBar progressBar;// 进度条
        public TextView progressText;// 进度
    }
}
