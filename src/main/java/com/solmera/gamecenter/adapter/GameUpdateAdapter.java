/*
 * Backs a list of game updates, or in recover mode of ignored updates, with a TreeMap whose values
 * are shown in key order. getView binds each entry into a recycled row and attaches listeners that
 * call back into ignoreUpdate and restoreUpdate. Those methods, updateAll and restoreIgnored move
 * entries between the static maps updatableApps and ignoredApps on GameUpdateBaseFragment. They
 * persist the ignore state through ApkDownloaderDao, store the number of updatable apps under
 * "update_num", and report an emptied list through EmptyStateListener.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.download.ApkDownloaderFactory;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.model.AppUpdateRes;
import com.solmera.gamecenter.prefs.PrefsHelper;
import com.solmera.gamecenter.ui.GameUpdateBaseFragment;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.HttpImageView;

import java.util.Map;
import java.util.TreeMap;

/**
 * Description: 游戏更新Adapter
 */
public class GameUpdateAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Positions index into values() in key order. After ignoreUpdate or restoreUpdate this same
     * map object is also assigned to a static map on GameUpdateBaseFragment.
     */
    private TreeMap<String, AppUpdateRes> updateMap;
    private EmptyStateListener listener;

    /**
     * Package-visible so that ExpandToggleListener can swap the toggle's arrow.
     */
    Drawable arrowDownDrawable, arrowUpDrawable;
    private String cancelIgnoreText;

    private PrefsHelper preferences;
    public static final int MODE_UPDATE = 0;
    public static final int MODE_RECOVER = 1;
    // adapter mode 用来区分为 更新列表 和恢复管理
    private int mode = MODE_UPDATE;

    /**
     * mode must be MODE_UPDATE or MODE_RECOVER; any other value is bound like MODE_RECOVER in
     * getView.
     */
    public GameUpdateAdapter(Context context, int mode, EmptyStateListener listener) {
        this.context = context;
        this.mode = mode;
        this.listener = listener;
        preferences = PreferenceStoreProvider
                .getUpdateNumStore(context);
        inflater = LayoutInflater.from(context);

        cancelIgnoreText = context.getResources().getString(R.string.game_update_cancel_ignore);
        arrowDownDrawable = context.getResources()
                .getDrawable(R.drawable.arrow_down_btn);
        arrowUpDrawable = context.getResources()
                .getDrawable(R.drawable.arrow_up_btn);
        // setCompoundDrawables draws a drawable only within its bounds, so both arrows get their
        // minimum size here, once, rather than on every bind.
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(),
                arrowDownDrawable.getMinimumHeight());
        arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(),
                arrowUpDrawable.getMinimumHeight());
    }

    /**
     * An empty non-null map reports empty at once; a null map reports nothing and shows zero rows.
     */
    public void setData(TreeMap<String, AppUpdateRes> map) {
        updateMap = map;
        if (updateMap != null && updateMap.isEmpty() && listener != null) {
            listener.onEmptyChanged(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Each call with items reports non-empty again, so the listener can get repeated false
        // calls while the list lays out.
        int count = updateMap == null ? 0 : updateMap.size();
        if (count > 0 && listener != null) {
            listener.onEmptyChanged(false);
        }
        return count;
    }

    @Override
    public boolean isEmpty() {
        return updateMap == null || updateMap.isEmpty();
    }

    @Override
    public Object getItem(int position) {
        // Copies all values on every call; the position must be below getCount or the array index
        // throws.
        return updateMap == null ? null : updateMap.values().toArray()[position];
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.adapter_game_update_item_layout, parent, false);
        }
        // Assumes updateMap is non-null, which holds whenever getCount returned a positive size.
        AppUpdateRes res = (AppUpdateRes) updateMap.values().toArray()[position];
        // A null entry leaves the inflated or recycled row unbound, showing whatever it held
        // before.
        if (res != null) {
            // A new holder is built per bind, but findViewCached caches views in the row's tag,
            // so recycled rows skip findViewById.
            UpdateViewHolder holder = new UpdateViewHolder();
            holder.appIcon = UpdateViewHolder.findViewCached(convertView,
                    R.id.app_icon);
            holder.appTitle = UpdateViewHolder.findViewCached(convertView,
                    R.id.app_title);
            holder.versionInfo = UpdateViewHolder.findViewCached(convertView,
                    R.id.app_version_info);
            holder.expandToggle = UpdateViewHolder.
                    findViewCached(convertView, R.id.app_new_functions);
            holder.newFeatureContainer = UpdateViewHolder.findViewCached(convertView,
                    R.id.ll_new_function_container);
            holder.ignoreButton = UpdateViewHolder.
                    findViewCached(convertView, R.id.tv_game_update_ignore_update);
            holder.icon = UpdateViewHolder
                    .<ImageView>findViewCached(convertView, R.id.adapter_home_res_state_iv);
            holder.stateText = UpdateViewHolder
                    .<TextView>findViewCached(convertView, R.id.adapter_home_res_state_tv);
            holder.actionView = UpdateViewHolder
                    .findViewCached(convertView, R.id.adapter_home_res_state_layout);
            holder.progressContainer = UpdateViewHolder
                    .findViewCached(convertView, R.id.adapter_downloading_schedule_show);
            holder.appIcon.setImageUrl(res.getF_icon());
            holder.appTitle.setText(res.getF_appname());
            // For example, version "2.1" and size "15M" render as " 更新到 2.1 | 15M", with the
            // version in blue.
            holder.versionInfo.setText(buildVersionText(res.getF_version(), res.getF_size()));

            holder.newFeatureDesc = UpdateViewHolder.findViewCached(convertView,
                    R.id.tv_game_new_feature_desc);
            String feature;
            // A null, empty or whitespace-only feature text shows the detail_not_have string
            // instead.
            if (res.getF_newfeatures() == null || res.getF_newfeatures().trim().length() == 0) {
                feature = context.getResources().getString(R.string.detail_not_have);
            } else {
                feature = formatFeatures(res.getF_newfeatures()).toString();
            }

            holder.newFeatureDesc.setText(feature);
            // The expanded state is read from the model, not the row, so a recycled row takes on
            // the new item's state.
            if (res.isExpand) {
                holder.newFeatureContainer.setVisibility(View.VISIBLE);
                holder.expandToggle.setCompoundDrawables(null, null, arrowUpDrawable, null);
            } else {
                holder.newFeatureContainer.setVisibility(View.GONE);
                holder.expandToggle.setCompoundDrawables(null, null, arrowDownDrawable, null);
            }
            // A new listener on each bind captures this row's current holder and entry.
            holder.expandToggle.setOnClickListener(new ExpandToggleListener(this, holder, res));
            if (this.mode == MODE_UPDATE) {
                holder.ignoreButton.setOnClickListener(new IgnoreClickListener(this, holder, res));
                // position + 1 passes a 1-based row position along with the fixed "73000".
                DownloadButtonHelper.bindAppRes(context, res, holder, this, "73000", position + 1);
            } else {
                // In recover mode the state view becomes a cancel-ignore button and the ignore
                // button is hidden.
                holder.ignoreButton.setVisibility(View.GONE);
                holder.stateText.setText(cancelIgnoreText);
                holder.icon.setImageResource(
                        R.drawable.selector_click_recover_btn_list);
                holder.icon.setOnClickListener(new RecoverClickListener(this, holder, res));
            }
        }
        return convertView;
    }

    /**
     * Saves the entry as ignored and records it in ignoredApps under its old package key. It then
     * drops it from this list by its package key and publishes this map as updatableApps. With
     * three updates, ignoring one stores update_num 2.
     */
    public void ignoreUpdate(UpdateViewHolder holder, AppUpdateRes res) {
        ApkDownloaderDao dao = ApkDownloaderDao.getInstance(context);
        dao.saveIgnored(ApkDownloaderFactory.buildFromUpdate(res));
        if (GameUpdateBaseFragment.ignoredApps != null
                && !GameUpdateBaseFragment.ignoredApps.containsKey(res.getOldPackageKey())) {
            GameUpdateBaseFragment.ignoredApps.put(res.getOldPackageKey(), res);
        }
        //update the ui
        res.isExpand = false;
        updateMap.remove(res.getPackagekey());
        GameUpdateBaseFragment.updatableApps = updateMap;
        // Assumes updateMap is non-null, since it has just been assigned to updatableApps.
        preferences.putInt("update_num", GameUpdateBaseFragment.updatableApps.size());
        notifyDataSetChanged();
        if (updateMap.isEmpty() && listener != null) {
            listener.onEmptyChanged(true);
        }
    }

    /**
     * Mirror of ignoreUpdate for the recover list. Precondition:
     * GameUpdateBaseFragment.updatableApps is non-null, because it is dereferenced without a
     * check.
     */
    public void restoreUpdate(UpdateViewHolder holder, AppUpdateRes res) {
        ApkDownloaderDao dao = ApkDownloaderDao.getInstance(context);
        dao.unignoreDownloader(ApkDownloaderFactory.buildFromUpdate(res));
        if (!GameUpdateBaseFragment.updatableApps.containsKey(res.getPackagekey())) {
            GameUpdateBaseFragment.updatableApps.put(res.getPackagekey(), res);
        }
        preferences.putInt("update_num", GameUpdateBaseFragment.updatableApps.size());
        res.isExpand = false;
        // The recover list is keyed by old package key, matching how ignoreUpdate fills
        // ignoredApps.
        updateMap.remove(res.getOldPackageKey());
        GameUpdateBaseFragment.ignoredApps = updateMap;
        notifyDataSetChanged();
        if (updateMap.isEmpty() && listener != null) {
            listener.onEmptyChanged(true);
        }
    }

    /**
     * Does nothing if updatableApps is null. Without a network it only shows a toast and changes
     * nothing. Otherwise it queues every entry for download, then empties the map and sets the
     * count to 0.
     */
    public void updateAll() {
        //全部更新
        if (GameUpdateBaseFragment.updatableApps != null) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastAndNavHelper.showToastById(context, R.string.network_download_no_network_tip);
            } else {
                AppDownloadManager downloadMgr = AppDownloadManager.getInstance(context);
                for (Map.Entry<String, AppUpdateRes> entry : GameUpdateBaseFragment.updatableApps.entrySet()) {
                    AppUpdateRes res = entry.getValue();
                    downloadMgr.enqueueResource(res, "", 0);
                    res.isExpand = false;
                }
                // Cleared only after the loop, since clearing a map while iterating its entrySet
                // would throw ConcurrentModificationException.
                GameUpdateBaseFragment.updatableApps.clear();
                preferences.putInt("update_num", 0);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onEmptyChanged(true);
                }
            }
        }
    }

    /**
     * Moves every ignored entry back into updatableApps and clears their ignored records.
     * Precondition: updatableApps is non-null whenever ignoredApps is non-null.
     */
    public void restoreIgnored() {
        if (GameUpdateBaseFragment.ignoredApps != null) {
            ApkDownloaderDao dao = ApkDownloaderDao.getInstance(context);
            //恢复忽略
            for (Map.Entry<String, AppUpdateRes> entry : GameUpdateBaseFragment.ignoredApps.entrySet()) {
                dao.unignoreDownloader(ApkDownloaderFactory.buildFromUpdate(entry.getValue()));
                AppUpdateRes res = entry.getValue();

                if (!GameUpdateBaseFragment.updatableApps
                        .containsKey(res.getPackagekey())) {
                    GameUpdateBaseFragment.updatableApps.put(res.getPackagekey(), res);
                }
                res.isExpand = false;
            }
            preferences.putInt("update_num", GameUpdateBaseFragment.updatableApps.size());
            // Cleared after the loop for the same iteration reason as in updateAll; the listener
            // is then told the list is empty.
            GameUpdateBaseFragment.ignoredApps.clear();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onEmptyChanged(true);
            }
        }
    }

    /**
     * The values are placed into the markup as they are, so any markup characters in them are
     * parsed by Html.fromHtml.
     */
    public CharSequence buildVersionText(String versionName, String fileSize) {
        StringBuffer sb = new StringBuffer("<font>");
        sb.append(" 更新到 ")
                .append("</font>")
                .append("<font color='#2292fc'>").append(versionName).append("</font>")
                .append("<font>");
        sb.append(" | ").append(fileSize).append("</font>");
        return Html.fromHtml(sb.toString());
    }

    public CharSequence formatFeatures(String features) {
        // Decodes twice: escaped markup such as "&lt;br&gt;" first becomes "<br>", then is
        // rendered as a line break.
        return features == null ? "" : Html.fromHtml(Html.fromHtml(features).toString());
    }

    /**
     * Row actions use the separate listener classes; this adapter-level handler does nothing.
     */
    @Override
    public void onClick(View v) {
        //ignore.
    }


    /**
     * Adds row-specific views to the base holder, whose icon, stateText, actionView and
     * progressContainer fields DownloadButtonHelper binds.
     */
    static class UpdateViewHolder extends DownloadButtonHelper.ViewHolder {
        public HttpImageView appIcon;
        public TextView appTitle;
        public TextView versionInfo;
        public TextView expandToggle;
        public View newFeatureContainer;
        public TextView newFeatureDesc;
        public TextView ignoreButton;
    }

    /**
     * Receives true when the list becomes empty, and false from getCount whenever it has rows.
     */
    public interface EmptyStateListener {
        void onEmptyChanged(boolean empty);
    }
}
