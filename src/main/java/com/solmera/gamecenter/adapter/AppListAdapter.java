/*
 * Backs a flat list of apps, one row per AppRes, with an optional ranking mode that shows a
 * colored place number and game type instead of the description. Callers fill the list through
 * appendApps or replaceApps. getView binds the title, icon and gift marker, then hands the
 * download button to DownloadButtonHelper with this adapter as the download listener. Download
 * callbacks update rows through ToastAndNavHelper using currentParent, or redraw the whole list.
 * Ranking mode must be switched on before the first rows are inflated.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.util.ApkFileUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.HttpImageView;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends CommonBaseAdapter implements ApplicationDownloadTask.DownloadListener {
    private LayoutInflater inflater;
    private List<AppRes> appList;
    /**
     * Stat code handed to DownloadButtonHelper.bindAppRes for every row; it stays 99 unless the
     * two-argument constructor sets it.
     */
    private int statCode = 99;
    /**
     * Module tag passed with each download binding; it is null until setFromModule is called.
     */
    private String fromModule;
    private Drawable giftIcon;

    /**
     * Read both when rows are inflated and when they are bound, so it must not change after the
     * first getView.
     */
    private boolean showRanking = false;

    /**
     * Extends the shared download-button holder with the text and icon views of an app row;
     * NewGameAdapter reuses it for its own app rows.
     */
    public static class AppViewHolder extends DownloadButtonHelper.ViewHolder {
        public TextView title;
        public TextView desc;

        public TextView downloadCount;
        public TextView apkSize;

        public TextView ranking;
        public TextView gameType;

        public HttpImageView appIcon;
    }

    @Override
    public Object getItem(int position) {
        return getApp(position);
    }

    public AppListAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        giftIcon = context.getResources().getDrawable(R.drawable.pic_gift_list);
        if(giftIcon != null){
            // setCompoundDrawables draws with a drawable's existing bounds, so they are set once
            // here to a 14.66dp square.
            giftIcon.setBounds(0, 0, ApkFileUtils.dpToPx(context, 14.66f),ApkFileUtils.dpToPx(context, 14.66f));
        }
    }

    public AppListAdapter(Context context, int statCode) {
        this(context);
        this.statCode = statCode;
    }

    public void enableRanking() {
        showRanking = true;
    }

    public void setFromModule(String fromModule) {
        this.fromModule = fromModule;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        super.getView(position, convertView, parent);

        AppViewHolder holder = new AppViewHolder();

        // Ranking views are looked up only for rows inflated while showRanking is true;
        // bindRanking relies on them being non-null in that mode.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_app_layout, parent, false);
            if (showRanking) {
                holder.ranking = (TextView) convertView.findViewById(R.id.tv_ranking_num);
                holder.gameType = (TextView) convertView.findViewById(R.id.tv_game_type);
            }
            holder.appIcon = (HttpImageView) convertView.findViewById(R.id.app_icon);
            holder.title = (TextView) convertView.findViewById(R.id.app_title);
            holder.downloadCount = (TextView) convertView.findViewById(R.id.app_download_count);
            holder.apkSize = (TextView) convertView.findViewById(R.id.app_apk_size);
            holder.desc = (TextView) convertView.findViewById(R.id.app_desc);
            holder.icon = (ImageView) convertView.findViewById(R.id.adapter_home_res_state_iv);
            holder.stateText = (TextView) convertView.findViewById(R.id.adapter_home_res_state_tv);
            holder.actionView = (LinearLayout) convertView.findViewById(R.id.adapter_home_res_state_layout);
            holder.progressContainer = convertView.findViewById(R.id.adapter_downloading_schedule_show);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        AppRes rec = getApp(position);

        // getApp returns null for an out-of-range position, and the view is then returned without
        // being bound.
        if (rec != null) {
            bindRanking(holder, rec, position);

            holder.title.setText(rec.getF_appname());
            if(rec.getF_is_gift() == 1){
                holder.title.setCompoundDrawables(giftIcon, null, null, null);
                holder.title.setCompoundDrawablePadding(ApkFileUtils.dpToPx(context, 3.33f));
            }else{
                // Clearing matters because a recycled row may still show the gift icon of the app
                // it held before.
                holder.title.setCompoundDrawables(null, null, null, null);
            }
            holder.downloadCount.setText(String.format(context.getResources().getString(R.string.app_download_count),
                    rec.getF_downloadnum()));
            holder.apkSize.setText(String.format(context.getResources().getString(R.string.app_apk_size), rec.getF_size()));
            
            holder.appIcon.setImageUrlWithTag(rec.getF_icon(), rec.getF_icon());

            // Binds the state icon, label and progress area to rec's download state; this adapter
            // receives the resulting download callbacks.
            DownloadButtonHelper.bindAppRes(context, rec, holder, this, fromModule, statCode);
        }

        return convertView;
    }

    /**
     * In ranking mode this hides the description and shows the game type plus a 1-based place
     * number colored by place. Positions 0, 1 and 2 get rank_1 to rank_3, while position 7 shows
     * "8" in rank_default. Otherwise only the description text is set.
     */
    private void bindRanking(AppViewHolder holder, AppRes rec, int position) {
        if (showRanking) {
            holder.gameType.setVisibility(View.VISIBLE);
            holder.gameType.setText(rec.getFenlei());

            holder.desc.setVisibility(View.GONE);
            holder.ranking.setVisibility(View.VISIBLE);
            holder.ranking.setText(position + 1 + "");
            Resources res = context.getResources();
            switch (position) {
                case 0:
                    holder.ranking.setTextColor(res.getColor(R.color.rank_1));
                    break;
                case 1:
                    holder.ranking.setTextColor(res.getColor(R.color.rank_2));
                    break;
                case 2:
                    holder.ranking.setTextColor(res.getColor(R.color.rank_3));
                    break;

                default:
                    holder.ranking.setTextColor(res.getColor(R.color.rank_default));
                    break;
            }
        } else {
            holder.desc.setText(rec.getF_cus_desc());
        }
    }

    /**
     * Returns null rather than throwing for a null or empty list, or for any position outside
     * 0..size-1.
     */
    public AppRes getApp(int position) {
        if (appList == null || appList.size() <= 0 || position < 0 || position >= appList.size())
            return null;
        return appList.get(position);
    }

    @Override
    public int getCount() {
        return appList == null ? 0 : appList.size();
    }

    /**
     * Creates the backing list on first use, adds the new apps after the existing ones and
     * redraws.
     */
    public void appendApps(List<AppRes> newList) {
        if (appList == null) {
            appList = new ArrayList<AppRes>();
        }
        appList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Keeps the same list instance, replaces its contents and then redraws.
     */
    public void replaceApps(List<AppRes> newList) {
        if (appList == null) {
            appList = new ArrayList<AppRes>();
        }
        appList.clear();
        appList.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return appList == null || appList.isEmpty();
    }

    /**
     * Each download callback below forwards the message and currentParent to ToastAndNavHelper.
     */
    @Override
    public void onPaused(Message msg) {
        ToastAndNavHelper.updateWaitingState(currentParent, msg);
    }
    
    @Override
    public void onStarted(Message msg) {
        ToastAndNavHelper.updateDownloadProgress(currentParent, msg);
    }
    
    @Override
    public void onProgress(Message msg, float progressValue, long downloadedSize, String totalSize, long downloadSpeed) {
        ToastAndNavHelper.updateUnzipProgress(currentParent, msg, progressValue);
    }
    
    @Override
    public void onCancelled(Message msg) {
        ToastAndNavHelper.updatePausedState(currentParent, msg);
    }
    
    @Override
    public void onSucceeded(Message msg) {
        // With a parent view and msg.arg1 equal to 999, only the installed state is updated in
        // place; any other success, or no parent, redraws the whole list.
        if (currentParent != null  && msg.arg1 == 999) {
            ToastAndNavHelper.updateInstalledState(currentParent, msg);
        } else {
            notifyDataSetChanged();
        }
    }
    
    @Override
    public void onFailed(Message msg) {
        ToastAndNavHelper.updateFailedState(currentParent, msg, context);
    }
}
