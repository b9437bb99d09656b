/*
 * Builds a sectioned list of new games: an optional banner block, then apps sorted newest first
 * and grouped under pinned header rows of their formatted add time. Each row lives in a map keyed
 * by list position. The value is a String for a header, the banner ArrayList for the two-tile row,
 * or an AppRes for an app, and getItemViewType picks the row type from its class. getView inflates
 * and binds one of three layouts, delegating download buttons to DownloadButtonHelper and banner
 * taps to listeners that call openDetail.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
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
import com.solmera.gamecenter.activity.BaseActivity;
import com.solmera.gamecenter.activity.DetailActivity;
import com.solmera.gamecenter.log.Tracer;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.BannerInfo;
import com.solmera.gamecenter.model.NewGameRes;
import com.solmera.gamecenter.util.ApkFileUtils;
import com.solmera.gamecenter.util.GeneralUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.HttpImageView;
import com.solmera.gamecenter.widgets.PinnedSectionListView;
import com.solmera.gamecenter.widgets.RoundProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class NewGameAdapter extends CommonBaseAdapter implements ApplicationDownloadTask.DownloadListener, PinnedSectionListView.PinnedSectionItemCheck {

    /**
     * View type ids; they double as the 0..2 indexes covered by getViewTypeCount.
     */
    public static final int TYPE_SECTION = 0;
    public static final int TYPE_EXCELLENT = 1;
    public static final int TYPE_APP = 2;

    /**
     * Keys stay 0..size-1, since every put uses items.size() or the fixed slots 0 and 1 right
     * after a clear. The map therefore acts as an ordered list indexed by position.
     */
    private Map<Integer, Object> items = new LinkedHashMap<Integer, Object>();
    private LayoutInflater inflater;
    /**
     * Banner entries shown by the TYPE_EXCELLENT row; getView reads them from here rather than
     * from the item map.
     */
    private ArrayList<BannerInfo> banners;
    /**
     * Kept as given to the constructor; openDetail casts it to BaseActivity, so it must be one.
     */
    private Context activityContext;
    private Drawable giftIcon;

    /**
     * Header rows inflate to a bare TextView, so this holder keeps only that view.
     */
    class SectionViewHolder {
        TextView sectionTitle;
    }

    class ExcellentViewHolder {
        LinearLayout leftContainer;
        HttpImageView leftImage;

        TextView leftTitle;
        TextView leftDesc;

        LinearLayout rightContainer;
        HttpImageView rightImage;

        TextView rightTitle;
        TextView rightDesc;
    }

    public NewGameAdapter(Context context) {
        super(context);
        this.activityContext = context;
        inflater = (LayoutInflater) this.activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        giftIcon = context.getResources().getDrawable(R.drawable.pic_gift_list);
        if(giftIcon != null){
            // setCompoundDrawables needs bounds already set; here the icon is 13.33dp wide and
            // 14.67dp high.
            giftIcon.setBounds(0, 0, ApkFileUtils.dpToPx(context, 13.33f), ApkFileUtils.dpToPx(context, 14.67f));
        }
    }

    /**
     * With clear true, existing rows are dropped and, if the response has a banner header, the
     * banner title and block take positions 0 and 1. With clear false, new rows are appended after
     * the current ones. A null response changes nothing.
     */
    public void setData(NewGameRes newGameRes, boolean clear) {
        if (newGameRes == null) {
            return;
        }

        if (clear) {
            items.clear();
            // Banners are read only when clearing, so a later appended page never adds a second
            // banner block.
            if (newGameRes.getBanner() != null && newGameRes.getBanner().getHeader() != null) {
                setBanners(newGameRes.getBanner().getHeader_sub());
            }
        }

        // Apps are grouped under a section header per formatted add time
        ArrayList<AppRes> apps = newGameRes.getApps();
        // Sorting newest first keeps apps with the same formatted time next to each other, so each
        // header is followed by its whole group.
        Collections.sort(apps, new AddtimeComparator(this));
        for (int i = 0, len = apps.size(); i < len; i++) {
            AppRes appRes = apps.get(i);
            String addtime = GeneralUtils.formatUnixTime(appRes.getAddtime());
            // A header is added only for a formatted time not yet in the map, including rows from
            // earlier pages. Apps formatted A, A, B yield rows A, app, app, B, app. On an appended
            // page, an app whose time already has a header goes after the last row without a new
            // one.
            if (!items.containsValue(addtime)) {
                items.put(items.size(), addtime);
            }
            items.put(items.size(), appRes);
        }

        notifyDataSetChanged();
    }

    /**
     * Adds the banner block only for a non-null, non-empty list; otherwise positions 0 and 1 go to
     * the first app rows.
     */
    private void setBanners(ArrayList<BannerInfo> banners) {
        if (banners != null && !banners.isEmpty()) {
            this.banners = banners;
            String title = this.activityContext.getResources().getString(R.string.new_game_good_game_title);
            items.put(0, title);
            items.put(1, this.banners);
        }
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Header rows cannot be clicked or selected.
     */
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_SECTION;
    }

    @Override
    public int getItemViewType(int position) {

        Object obj = items.get(position);
        if (obj instanceof String) {
            return TYPE_SECTION;
        } else if (obj instanceof ArrayList<?>) {
            return TYPE_EXCELLENT;
        } else if (obj instanceof AppRes) {
            return TYPE_APP;
        }
        return -1;
    }

    /**
     * Tells PinnedSectionListView to keep header rows pinned at the top while their section
     * scrolls.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == TYPE_SECTION ? true : false;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Row ids are the positions themselves, matching the map keys.
     */
    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        super.getView(position, convertView, parent);

        SectionViewHolder sectionViewHolder = null;
        ExcellentViewHolder excellentViewHolder = null;
        AppListAdapter.AppViewHolder appViewHolder = null;

        int rowType = getItemViewType(position);

        // New views are inflated per type and tagged with their holder; recycled views come back
        // with a holder of the same type because recycling follows getItemViewType.
        if (convertView == null) {
            switch (rowType) {
                case TYPE_SECTION:
                    sectionViewHolder = new SectionViewHolder();
                    convertView = inflater.inflate(R.layout.listview_section, parent, false);
                    sectionViewHolder.sectionTitle = (TextView) convertView;
                    convertView.setTag(sectionViewHolder);
                    break;
                case TYPE_EXCELLENT:
                    excellentViewHolder = new ExcellentViewHolder();
                    convertView = inflater.inflate(R.layout.adapter_item_new_game_excellent_layout, parent, false);
                    excellentViewHolder.leftContainer = (LinearLayout) convertView.findViewById(R.id.ll_left_container);
                    excellentViewHolder.leftImage = (HttpImageView) convertView.findViewById(R.id.iv_left_img);
                    excellentViewHolder.leftTitle = (TextView) convertView.findViewById(R.id.tv_left_head_title);
                    excellentViewHolder.leftDesc = (TextView) convertView.findViewById(R.id.tv_left_head_desc);
                    excellentViewHolder.rightContainer = (LinearLayout) convertView.findViewById(R.id.ll_right_container);
                    excellentViewHolder.rightImage = (HttpImageView) convertView.findViewById(R.id.iv_right_img);
                    excellentViewHolder.rightTitle = (TextView) convertView.findViewById(R.id.tv_right_head_title);
                    excellentViewHolder.rightDesc = (TextView) convertView.findViewById(R.id.tv_right_head_desc);
                    convertView.setTag(excellentViewHolder);
                    break;
                case TYPE_APP:
                    appViewHolder = new AppListAdapter.AppViewHolder();
                    convertView = inflater.inflate(R.layout.adapter_item_app_layout, parent, false);
                    appViewHolder.appIcon = (HttpImageView) convertView.findViewById(R.id.app_icon);
                    appViewHolder.title = (TextView) convertView.findViewById(R.id.app_title);
                    appViewHolder.downloadCount = (TextView) convertView.findViewById(R.id.app_download_count);
                    appViewHolder.apkSize = (TextView) convertView.findViewById(R.id.app_apk_size);
                    appViewHolder.desc = (TextView) convertView.findViewById(R.id.app_desc);
                    appViewHolder.icon = (ImageView) convertView.findViewById(R.id.adapter_home_res_state_iv);
                    appViewHolder.stateText = (TextView) convertView.findViewById(R.id.adapter_home_res_state_tv);
                    appViewHolder.actionView = (LinearLayout) convertView.findViewById(R.id.adapter_home_res_state_layout);
                    appViewHolder.progressContainer = (RoundProgressBar) convertView.findViewById(R.id.adapter_downloading_schedule_show);
                    convertView.setTag(appViewHolder);
                    break;
                default:
                    break;
            }
        } else {
            switch (rowType) {
                case TYPE_SECTION:
                    sectionViewHolder = (SectionViewHolder) convertView.getTag();
                    break;
                case TYPE_EXCELLENT:
                    excellentViewHolder = (ExcellentViewHolder) convertView.getTag();
                    break;
                case TYPE_APP:
                    appViewHolder = (AppListAdapter.AppViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        switch (rowType) {
            case TYPE_SECTION:
                String section = (String) getItem(position);
                sectionViewHolder.sectionTitle.setText(section);
                break;
            case TYPE_EXCELLENT:
                // The banner row always shows the first banner on the left; setBanners only stores
                // a non-empty list.
                BannerInfo leftExcellentRes = banners.get(0);
                if (leftExcellentRes != null) {
                    excellentViewHolder.leftImage.setImageUrl(leftExcellentRes.getImg());
                    excellentViewHolder.leftTitle.setText(leftExcellentRes.getTitle());
                    excellentViewHolder.leftDesc.setText(leftExcellentRes.getDesc());
                    // A new listener on each bind ties the tile to the banner currently shown.
                    excellentViewHolder.leftContainer.setOnClickListener(new LeftBannerClickListener(this, leftExcellentRes));
                }
                // The right tile is bound only when a second banner exists.
                if (banners.size() > 1) {
                    BannerInfo rightExcellentRes = banners.get(1);
                    if (rightExcellentRes != null) {
                        excellentViewHolder.rightImage.setImageUrl(rightExcellentRes.getImg());
                        excellentViewHolder.rightTitle.setText(rightExcellentRes.getTitle());
                        excellentViewHolder.rightDesc.setText(rightExcellentRes.getDesc());
                        excellentViewHolder.rightContainer.setOnClickListener(new RightBannerClickListener(this, rightExcellentRes));
                    }
                }
                break;
            case TYPE_APP:
                AppRes appRes = (AppRes) getItem(position);
                if (appRes != null) {
                    appViewHolder.title.setText(appRes.getF_appname());
                    if (appRes.getF_is_gift() == 1) {
                        appViewHolder.title.setCompoundDrawables(giftIcon, null, null, null);
                        appViewHolder.title.setCompoundDrawablePadding(ApkFileUtils.dpToPx(context, 3.33f));
                    } else {
                        // Clearing matters because a recycled row may still show the gift icon of
                        // the app it held before.
                        appViewHolder.title.setCompoundDrawables(null, null, null, null);
                    }
                    appViewHolder.downloadCount.setText(String.format(activityContext.getResources().getString(R.string.app_download_count),
                            appRes.getF_downloadnum()));
                    appViewHolder.apkSize.setText(String.format(activityContext.getResources().getString(R.string.app_apk_size),
                            appRes.getF_size()));
                    appViewHolder.desc.setText(appRes.getF_cus_desc());
                    
                    Tracer.getInstance().error(appRes.getF_appname() + "====" + appRes.getF_icon());
                    appViewHolder.appIcon.setImageUrlWithTag(appRes.getF_icon(), appRes.getF_icon());

                    // The module code "43000" and the 1-based row position take the places that
                    // AppListAdapter fills with its module tag and stat code.
                    DownloadButtonHelper.bindAppRes(activityContext, appRes, appViewHolder, this,
                            "43000", position + 1);
                }
                break;
            default:
                break;
        }

        return convertView;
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
        if (currentParent != null && msg.arg1 == 999) {
            ToastAndNavHelper.updateInstalledState(currentParent, msg);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(Message msg) {
        ToastAndNavHelper.updateFailedState(currentParent, msg, context);
    }

    /**
     * Starts DetailActivity with the given value under "packagename" and the module code under
     * "from_module"; the banner listeners pass a banner URL as the package name. A constructor
     * context that is not a BaseActivity makes the cast throw ClassCastException.
     */
    public void openDetail(String packagename, String fromModule) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("packagename", packagename);
        params.put("from_module", fromModule);
        ((BaseActivity)activityContext).startActivityWithParams(DetailActivity.class, params);
    }
}
