/*
 * Shows the finished-downloads list, where items is a flat list that mixes title rows (isTitle
 * set, caption in appName) with downloaded entries, grouped into a waiting-to-install section
 * followed by an installed section. getView builds either a plain title row or an item row whose
 * child views are cached in a DownloadedViewHolder, and it hands item rows to
 * DownloadButtonHelper.bindDownloader. Callbacks whose message has arg1 equal to 999 update status
 * views already on screen, found inside parentGroup by a tag prefix plus the key in msg.obj. Other
 * success messages reshape items, moving entries between the sections, and then redraw and ask the
 * fragment to refresh its empty state. The inherited selectedDownloader is the entry that the
 * dialog callbacks and onItemDeleted act on.
 */
package com.solmera.gamecenter.adapter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.UnzipManager;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.ui.DownloadFragment;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.DownloadDeleteDialog;
import com.solmera.gamecenter.widgets.HttpImageView;
import com.solmera.gamecenter.widgets.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

public class DownloadedAppAdapter extends DownloadAdapter {
    public DownloadedAppAdapter(Activity activity, DownloadFragment fragment) {
        super(activity, fragment);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        super.getView(position, convertView, parent);

        ApkDownloader downloader = getItem(position);
        // Title entries get a fresh title row and skip the holder logic entirely, so a null
        // downloader falls through to the item branch and is shown as a blank item row.
        if (downloader != null && downloader.isTitle) {
            convertView = createTitleView(position, convertView, parent, downloader);
        } else {
            DownloadedViewHolder holder;
            if (convertView == null) {
                convertView = createItemView(position, null, parent);
                holder = (DownloadedViewHolder) convertView.getTag();
            } else {
                // A recycled title row carries no tag because createTitleView never sets one, so
                // it is replaced by a new item row rather than being cast to a holder.
                if (convertView.getTag() == null) {
                    convertView = createItemView(position, convertView, parent);
                }
                holder = (DownloadedViewHolder) convertView.getTag();
            }
            convertView.setTag(holder);

            if (downloader != null && holder != null) {
                holder.iconView.setImageUrlWithTag(downloader.iconUrl, downloader.iconUrl);
                holder.titleView.setText(downloader.appName);
                // The size string resource is filled with downloader.totalSize as is, and the
                // version string with versionName.
                holder.sizeView.setText(String.format(activity.getResources().getString(R.string.app_apk_size), downloader.totalSize));
                holder.versionView.setText(String.format(activity.getResources().getString(R.string.apk_install_version), downloader.versionName));
                // 为每个item set downloader
                DownloadButtonHelper.bindDownloader(activity, downloader, holder, this, "", 0, editMode);
            }
        }
        return convertView;
    }

    /**
     * Always inflates a new row and ignores the recycled view, and sets no tag, so getView can
     * tell title rows apart from item rows when they are recycled.
     */
    private View createTitleView(int position, View convertView, ViewGroup parent, ApkDownloader downloader) {
        convertView = inflater.inflate(R.layout.adapter_item_downloaded_title_layout, parent, false);
        TextView titleView = (TextView) convertView.findViewById(R.id.adapter_item_downloaded_title);
        titleView.setText(downloader.appName);
        return convertView;
    }

    /**
     * The convertView argument is overwritten. The holder keeps the row's child views, including
     * the base-class state icon, state text, action layout and progress container, and it is
     * stored as the row's tag for later reuse.
     */
    private View createItemView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.adapter_item_app_unintall_layout, parent, false);
        DownloadedViewHolder holder = new DownloadedViewHolder();

        holder.iconView = (HttpImageView) convertView.findViewById(R.id.app_icon);
        holder.titleView = (TextView) convertView.findViewById(R.id.app_title);
        holder.versionView = (TextView) convertView.findViewById(R.id.app_version);
        holder.sizeView = (TextView) convertView.findViewById(R.id.app_size);
        holder.icon = (ImageView) convertView.findViewById(R.id.adapter_home_res_state_iv);
        holder.stateText = (TextView) convertView.findViewById(R.id.adapter_home_res_state_tv);
        holder.actionView = (LinearLayout) convertView.findViewById(R.id.adapter_home_res_state_layout);
        holder.progressContainer = convertView.findViewById(R.id.adapter_downloading_schedule_show);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void onStarted(Message _msg) {
        // Runs only outside edit mode. It shows the progress ring found by the "pro" tag and
        // switches the row's label and icon to the unzipping state.
        if (parentGroup != null && _msg.arg1 == 999 && !editMode) {
            String packKey = _msg.obj.toString();
            String hiTag = "stv" + packKey;
            String siv = "siv" + packKey;
            String schedule = "pro" + packKey;
            RoundProgressBar pb = (RoundProgressBar) parentGroup.findViewWithTag(schedule);
            if (pb != null) {
                pb.setVisibility(View.VISIBLE);
            }
            TextView tv = (TextView) parentGroup.findViewWithTag(hiTag);
            ImageView iv = (ImageView) parentGroup.findViewWithTag(siv);
            if (tv != null) {
                tv.setText(R.string.download_state_unziping);
            }
            if (iv != null) {
                iv.setImageResource(R.drawable.download_state_unzip);
            }

        }
    }

    @Override
    public void onProgress(Message msg, float progressValue, long downloadedSize, String totalSize, long downloadSpeed) {
        // The label shows the delete text in edit mode and the unzipping text otherwise. A
        // progressValue of -1 leaves the ring untouched.
        if (parentGroup != null && msg.arg1 == 999) {
            String packKey = msg.obj.toString();
            String tvTag = "stv" + packKey;
            String tvProgressBar = "spb" + packKey;
            TextView tv = (TextView) parentGroup.findViewWithTag(tvTag);
            RoundProgressBar pb = (RoundProgressBar) parentGroup.findViewWithTag(tvProgressBar);
            if (tv != null) {
                if (editMode) {
                    tv.setText(R.string.download_state_delete);
                } else {
                    tv.setText(R.string.download_state_unziping);
                }
            }
            if (pb != null && progressValue != -1) {// 更新解压进度
                // The ring is recoloured with the unzip colour on every update. It is hidden in
                // edit mode and shown otherwise.
                pb.setRoundProgressColour(pb.getContext().getResources().getColor(R.color.unzip_progress_bar_color));
                if (editMode) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                }
                // The float is truncated, so 42.7 sets 42. Only an exact value of 100 hides the
                // ring again on the next line.
                pb.setProgress((int) progressValue);
                if (progressValue == 100) {// 解压完成后隐藏进度条
                    pb.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onSucceeded(Message msg) {
        // The status-view branch hides the ring, shows the install label and icon, and closes any
        // dialog that DownloadButtonHelper has open. All other success messages rebuild the
        // section layout of items.
        if (parentGroup != null && msg.arg1 == 999) {
            String packKey = msg.obj.toString();
            String tvTag = "stv" + packKey;
            String siv = "siv" + packKey;
            String tvProgressBar = "spb" + packKey;
            TextView tv = (TextView) parentGroup.findViewWithTag(tvTag);
            ImageView iv = (ImageView) parentGroup.findViewWithTag(siv);
            RoundProgressBar pb = (RoundProgressBar) parentGroup.findViewWithTag(tvProgressBar);
            if (pb != null) {
                pb.setVisibility(View.GONE);
            }
            if (tv != null) {
                tv.setText(R.string.download_state_install);
            }
            if (iv != null) {
                iv.setImageResource(R.drawable.download_state_install);
            }
            DownloadButtonHelper.dismissCurrentDialog();
        } else {
            // items may not have been set yet. Creating an empty list keeps the later get, add and
            // loop calls from failing.
            if (items == null) {
                items = new ArrayList<>();
            }
            // For what equal to 3, msg.obj is a package name. The matching entry is removed along
            // with its title if that leaves the section empty, and the method returns without the
            // notify at the end.
            if (msg.what == 3) {
                // 先判断是否selectedDownloader已被删除，但其packname在items中已被存在了
                String packname = (String) msg.obj;
                // The current selection is replaced only if it is missing or belongs to another
                // package. If no entry in items matches, selectedDownloader ends up null and
                // onItemDeleted does nothing.
                if (selectedDownloader == null || !packname.equals(selectedDownloader.packageName)) {
                    selectedDownloader = null;
                    for (ApkDownloader downloadedMask : items) {
                        if (downloadedMask != null && packname.equals(downloadedMask.packageName)) {
                            selectedDownloader = downloadedMask;
                            break;
                        }
                    }
                }
                onItemDeleted();
                refreshState();
                fragment.refreshEmptyState();
                return;
            }
            // These markers are new objects each call, so sections are recognised by comparing
            // appName text with the caption strings, never by identity.
            final ApkDownloader waiting = new ApkDownloader();
            waiting.appName = activity.getResources().getString(R.string.apk_waiting_install);
            waiting.isTitle = true;
            final ApkDownloader installed = new ApkDownloader();
            installed.appName = activity.getResources().getString(R.string.apk_installed);
            installed.isTitle = true;
            // A String object is a download key looked up in AppDownloadManager. A PackageInfo
            // object is a package that has been installed. Any other object type changes nothing
            // but still triggers the redraw.
            if (msg.obj instanceof String) { // this is Downloader
                int action = msg.what;
                String key = msg.obj.toString();

                switch (action) {
                    // Action 1000 leaves items unchanged and only leads to the redraw below.
                    case 1000:
                        break;
                    default: // 下载成功
                        final ApkDownloader downloader = AppDownloadManager.getInstance(activity).getByKey(key);
                        if (downloader == null) {
                            return;
                        }
                        // With an empty list the result is [waiting, D]. If the first row is not
                        // the waiting title, a new waiting section is put on top, so [installed,
                        // A] becomes [waiting, D, installed, A].
                        if (items.isEmpty()) {
                            items.add(waiting);
                            items.add(downloader);
                        } else if (!waiting.appName.equals(items.get(0).appName)) {
                            items.add(0, waiting);
                            items.add(1, downloader);
                        } else {
                            // 下载是完成视图是否处于待安装区域
                            List<ApkDownloader> temp = new ArrayList<>();
                            temp.addAll(items);
                            boolean inQueue = false;
                            for (int i = 0, size = temp.size(); i < size; i++) {
                                ApkDownloader descriptor = temp.get(i);

                                if (installed.appName.equals(descriptor.appName)) {// 待安装区域最后
                                    items.add(i, downloader);
                                    inQueue = true;
                                    break;
                                }
                            }

                            // With no installed title, D is placed directly under the waiting
                            // title at index 1.
                            if (!inQueue) {
                                items.add(1, downloader);
                            }
                        }
                        break;
                }
            } else if (msg.obj instanceof PackageInfo) {// this is installed packageInfo
                PackageInfo packageInfo = (PackageInfo) msg.obj;
                // The key joins the package name and version code, so "com.x" with version code 12
                // gives "com.x12". It is matched against each entry's getPackageKey().
                String inQueuePackname = packageInfo.packageName + packageInfo.versionCode;
                // With an empty list, the entry is loaded from ApkDownloaderDao and, if found, the
                // list becomes [installed, D]. If the first row is not the waiting title, the list
                // is left unchanged.
                if (items.isEmpty()) {
                    ApkDownloader downloader = ApkDownloaderDao.getInstance(activity)
                            .getByPackageKey(packageInfo.packageName + packageInfo.versionCode);
                    if (downloader != null) {
                        items.add(0, installed);
                        items.add(1, downloader);
                    }
                } else if (waiting.appName.equals(items.get(0).appName)) {

                    ApkDownloader downloader = null;
                    List<ApkDownloader> temp = new ArrayList<>();
                    temp.addAll(items);
                    boolean hasInstalled = false;
                    // The loop walks a snapshot because items shrinks inside it. For example,
                    // removing D from [waiting, D, installed, A] leaves the installed title at
                    // index 1, so the waiting title at index 0 is removed too, giving [installed,
                    // A].
                    for (int i = 0; i < temp.size(); i++) {
                        ApkDownloader descriptor = temp.get(i);

                        if (inQueuePackname.equals(descriptor.getPackageKey())) {
                            downloader = temp.get(i);
                            items.remove(downloader);
                            if (items.size() == 1 || installed.appName.equals(items.get(1).appName)) {
                                items.remove(0);// 删除waiting title
                            }
                        }
                        // hasInstalled records whether the snapshot already had an installed
                        // title, which decides whether one must be appended before the moved
                        // entry.
                        if (installed.appName.equals(descriptor.appName)) {
                            hasInstalled = true;
                        }
                    }
                    // The moved entry goes to the end of the installed section. For example,
                    // [waiting, D] empties to [] and becomes [installed, D], while [installed, A]
                    // becomes [installed, A, D].
                    if (!hasInstalled && downloader != null) {
                        items.add(items.size(), installed);
                        items.add(items.size(), downloader);
                    } else if (downloader != null) {
                        items.add(items.size(), downloader);
                    }
                }
            }
            notifyDataSetChanged();
            fragment.refreshEmptyState();
        }
    }

    @Override
    public void onFailed(Message _msg) {
        // Hides the ring found by the "pro" tag, shows the retry label and icon, and shows the
        // unzip-failure toast.
        if (parentGroup != null && _msg.arg1 == 999) {
            String key = _msg.obj.toString();
            String tvTag = "stv" + key;
            String siv = "siv" + key;
            TextView tv = (TextView) parentGroup.findViewWithTag(tvTag);
            ImageView iv = (ImageView) parentGroup.findViewWithTag(siv);
            String tvProgressBar = "pro" + key;
            RoundProgressBar pb = (RoundProgressBar) parentGroup.findViewWithTag(tvProgressBar);
            if (pb != null) {
                pb.setVisibility(View.GONE);
            }

            if (tv != null) {
                tv.setText(R.string.download_state_retry);
            }
            if (iv != null) {
                iv.setImageResource(R.drawable.download_state_retry);
            }
            ToastAndNavHelper.showToastById(activity, R.string.download_state_unzip_fail);
        }
    }

    @Override
    public void onConfirm(int type) {
        // Type 1 comes from the dialog built in onStateChanged. It re-enqueues the selected entry
        // and removes its row. The selection is cleared only after onItemDeleted, because that
        // method reads selectedDownloader.
        if (type == 1) {
            AppDownloadManager.getInstance(activity).enqueueWithModule(selectedDownloader, "");
            onItemDeleted();
            refreshState();
            fragment.refreshEmptyState();
            selectedDownloader = null;
            ToastAndNavHelper.showToastById(activity, R.string.added_download_manage);
        } else {
            dismissDeleteDialog();
            // 取消当前selectedDownloader的解压
            if (selectedDownloader != null) {
                UnzipManager.getInstance(activity).cancel(selectedDownloader.getPackageKey());
            }
            executeDelete();
        }
    }

    @Override
    public void onCancel(int type) {
        // Only the re-download dialog clears the selection when cancelled. For other types the
        // selection is kept.
        if (type == 1) {
            selectedDownloader = null;
        }
        dismissDeleteDialog();
    }

    @Override
    public void onItemDeleted() {
        // Does nothing when there is no selection, or when the entry is missing or sits at index
        // 0. An entry that is the only one under its title is removed together with that title.
        if (selectedDownloader != null) {
            // 删除包含删除标题栏
            int fIndex = items.indexOf(selectedDownloader);
            if (-1 != fIndex && fIndex != 0) {
                // The entry is alone when it is last and follows a title, or when titles are on
                // both sides. For example, D at index 1 in [waiting, D, installed, A] qualifies,
                // and the list becomes [installed, A].
                if ((fIndex + 1 == items.size() && items.get(fIndex - 1).isTitle)
                        || (fIndex + 1 < items.size() && items.get(fIndex - 1).isTitle && items.get(fIndex + 1).isTitle))
                {
                    recordUpdatePackage();
                    items.remove(fIndex);
                    // The entry is removed before the title so the title's index fIndex - 1 is
                    // still correct. Only the other branch clears selectedDownloader.
                    items.remove(fIndex - 1);
                } else {
                    recordUpdatePackage();
                    items.remove(selectedDownloader);
                    selectedDownloader = null;
                }
            }
        }
    }

    @Override
    public void onStateChanged() {
        // No dialog is shown for a finishing activity. The dialog is created once with type 1,
        // which routes its buttons to the re-download branches of onConfirm and onCancel, and
        // later calls just show it again.
        if (activity.isFinishing()) {
            return;
        }
        if (pendingDialog == null) {
            pendingDialog = new DownloadDeleteDialog(activity,
                    R.style.Dialog_delete, this,
                    1);
            pendingDialog.show();
            pendingDialog.setTitleAndContent(activity.getResources()
                            .getString(R.string.dialog_toast),
                    activity.getResources().getString(
                            R.string.dialog_apk_deleted_toast));
            pendingDialog.setConfirmText(
                    activity.getResources().getString(
                            R.string.dialog_redownload));
        } else {
            pendingDialog.show();
        }
    }

    /**
     * Adds the icon, title, size and version views to the shared button holder. createItemView
     * fills all of them.
     */
    static class DownloadedViewHolder extends DownloadButtonHelper.ViewHolder {
        public HttpImageView iconView;//Icon图标
        public TextView titleView;// 标题
        public TextView sizeView;// 大小
        public TextView versionView;// 版本
    }
}
