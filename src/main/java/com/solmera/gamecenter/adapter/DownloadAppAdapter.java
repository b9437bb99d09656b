package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.DownloadManagerActivity;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.BaseAppRes;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.HttpImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示本地下载的内容
 */
public class DownloadAppAdapter extends CommonBaseAdapter implements
        ApplicationDownloadTask.DownloadListener, DownloadManagerActivity.EditModeListener {

    /**
     * Shows local downloads and also receives download events. While edit mode is on (paused), the
     * download callbacks leave the rows alone.
     */
    private List<AppRes> items = new ArrayList<AppRes>();
    /**
     * Static, so one callback is shared by every instance.
     */
    public static AppResCallback callback;

    /**
     * True while edit mode is on. It changes only through onEditModeChanged and is passed to every
     * row bind.
     */
    protected boolean paused;

    @Override
    public Object getItem(int position) {
        return getAppRes(position);
    }

    public DownloadAppAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    /**
     * Returns null for an empty list or a position out of range, and getItem passes that null on.
     */
    public AppRes getAppRes(int position) {

        if (!CollectionUtils.isEmpty(items) && position >= 0 && items.size() > position) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(items);
    }

    public void addItems(List<AppRes> itemList) {
        if (!CollectionUtils.isEmpty(itemList)) {
            items.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying, so the rows on screen stay until the next refresh.
     */
    public void clear() {
        items.clear();
    }

    public void removeItem(AppRes appRes) {

        // The indexOf check means the list is notified only when something was actually removed.
        // Matching uses AppRes.equals, and only the first match is removed.
        if (-1 != items.indexOf(appRes)) {
            items.remove(appRes);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // super.getView runs before binding. The view it returns is not used.
        super.getView(position, convertView, parent);
        View view;
        AppListAdapter.AppViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.adapter_item_app_layout, parent, false);
            // Uses AppListAdapter's holder type, so it can be handed to DownloadButtonHelper
            // below.
            holder = new AppListAdapter.AppViewHolder();

            holder.appIcon = (HttpImageView) view.findViewById(R.id.app_icon);

            holder.title = (TextView) view.findViewById(R.id.app_title);
            holder.downloadCount = (TextView) view.findViewById(R.id.app_download_count);
            holder.apkSize = (TextView) view.findViewById(R.id.app_apk_size);
            // hidden once at inflation. Nothing in this adapter shows it again, so recycled rows
            // keep it hidden.
            holder.apkSize.setVisibility(View.GONE);
            holder.desc = (TextView) view.findViewById(R.id.app_desc);
            holder.desc.setTextColor(context.getResources().getColor(R.color.setting_dark_gray));
            holder.icon = (ImageView) view.findViewById(R.id.adapter_home_res_state_iv);
            holder.stateText = (TextView) view.findViewById(R.id.adapter_home_res_state_tv);
            holder.actionView = (LinearLayout) view.findViewById(R.id.adapter_home_res_state_layout);
            holder.progressContainer = view.findViewById(R.id.adapter_downloading_schedule_show);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AppListAdapter.AppViewHolder) view.getTag();
        }
        AppRes appRes = getAppRes(position);

        if (appRes != null) {
            holder.title.setText(appRes.getF_appname());
            // Compound drawables are cleared on every bind, because a recycled row keeps what it
            // had.
            holder.title.setCompoundDrawables(null, null, null, null);
            // In this list the download-count view shows getFenlei.
            holder.downloadCount.setText(appRes.getFenlei());
            holder.desc.setText(String.format(context.getResources().getString(R.string.favorites_list_app_size), appRes.getF_size()));
            holder.appIcon.setImageUrlWithTag(appRes.getF_icon(), appRes.getF_icon());

            // The current paused flag is passed on every bind. onEditModeChanged sets paused
            // before notifying, so all rows are rebound in the new mode.
            DownloadButtonHelper.bindBaseAppRes(context, appRes, holder, this, "", 99, paused);
        }
        return view;
    }

    @Override
    public void onPaused(Message msg) {
        // Each download callback does nothing while paused, so rows being edited are not updated
        // underneath the user.
        if (!paused) {
            ToastAndNavHelper.updateWaitingState(currentParent, msg);
        }
    }

    @Override
    public void onStarted(Message msg) {
        if (!paused) {
            ToastAndNavHelper.updateDownloadProgress(currentParent, msg);
        }
    }

    @Override
    public void onProgress(Message msg, float progressValue, long downloadedSize,
                           String totalSize, long downloadSpeed) {

        if (!paused) {
            ToastAndNavHelper.updateUnzipProgress(currentParent, msg, progressValue);
        }

    }

    @Override
    public void onCancelled(Message msg) {

        if (!paused) {
            ToastAndNavHelper.updatePausedState(currentParent, msg);
        }
    }

    @Override
    public void onSucceeded(Message msg) {

        if (paused) {
            return;
        }
        // If there is a parent and arg1 is 999, the row is updated in place. Any other success
        // refreshes the whole list.
        if (currentParent != null && msg.arg1 == 999) {
            ToastAndNavHelper.updateInstalledState(currentParent, msg);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(Message msg) {
        if (!paused) {
            ToastAndNavHelper.updateFailedState(currentParent, msg, context);
        }
    }

    @Override
    public void onEditModeChanged(boolean isEditMode) {

        // paused is set before notifying so the rebound rows see the new mode.
        this.paused = isEditMode;
        notifyDataSetChanged();
    }

    public interface AppResCallback {
        public void onAppSelected(BaseAppRes appRes);
    }
}
