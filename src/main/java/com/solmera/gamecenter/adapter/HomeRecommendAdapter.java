/*
 * Builds the home list by inserting recommendation entries among app entries, draws each entry
 * with one of five row layouts, and updates download controls in visible rows when download
 * callbacks arrive. setItems and appendItems store apps and recommendations, and rebuildItems
 * merges them into displayItems, which backs getCount and getItem. getView classifies each entry
 * with getItemViewType, and bindItemByType passes it to a per-type binder that reuses a holder
 * kept in the row's tag. The download callbacks search currentParent for tagged views. Clicks on
 * bound icons, banners and areas all come back to onClick, which dispatches by view id.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.LargeGameActivity;
import com.solmera.gamecenter.log.Tracer;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.RecommendModel;
import com.solmera.gamecenter.util.ApkFileUtils;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.HttpImageView;
import com.solmera.gamecenter.widgets.NoScrollGridView;
import com.solmera.gamecenter.widgets.RoundImageView;
import com.solmera.gamecenter.widgets.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐列表的数据适配器，在应用列表中按间隔插入推荐内容
 */
public class HomeRecommendAdapter extends CommonBaseAdapter implements View.OnClickListener, ApplicationDownloadTask.DownloadListener {
    //类型为app
    private final static int TYPE_APP = 0;
    /**
     * The type constants 0 to 4 are reported to ListView as view types, so each must stay below
     * the count getViewTypeCount returns.
     */
    private final static int TYPE_BANNER = 1;
    private final static int TYPE_TOPIC = 2;
    private final static int TYPE_ACTIVITY = 3;
    private final static int TYPE_LARGE_GAME = 4;
    //每隔多少个应用插入一条推荐内容
    private int interleaveInterval = 4;
    //下一条要插入的推荐内容的位置
    private int recommendCursor = 0;
    //推荐内容是否已全部插入
    private boolean recommendsExhausted;
    //是否有推荐内容
    private boolean hasRecommendItems;
    //显示列表
    private List<Object> displayItems = new ArrayList<>();
    //广告列表
    private List<RecommendModel> recommendItems = new ArrayList<>();
    //应用列表
    private List<AppRes> appItems = new ArrayList<>();
    //礼包图标
    private Drawable giftIcon;

    public HomeRecommendAdapter(Context context) {
        super(context);
        giftIcon = context.getResources().getDrawable(R.drawable.pic_gift_list);
        // The bounds are set here because setCompoundDrawables draws a drawable at its own bounds,
        // and bindAppItem uses this icon directly. Without them the gift icon would have zero
        // size; with them it is 14.66dp square.
        if (giftIcon != null) {
            giftIcon.setBounds(0, 0, ApkFileUtils.dpToPx(context, 14.66f), ApkFileUtils.dpToPx(context, 14.66f));
        }
    }


    @Override
    public int getViewTypeCount() {
        // This must equal the number of TYPE_ constants. ListView keeps one recycle pool per type,
        // so a type id at or above this count would fall outside those pools.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        if (object == null) {
            // -1 is the value of AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView does not recycle
            // rows for null or unmapped entries.
            return -1;
        } else {
            if (object instanceof AppRes) {
                return TYPE_APP;
            } else if (object instanceof RecommendModel) {
                RecommendModel recommendModel = (RecommendModel) object;
                if (recommendModel == null) {
                    return -1;
                }
                // Label ids "2" and "10" both map to the banner layout. Any label id not listed
                // here falls through to -1, and getView then hands back an empty view.
                if (TextUtils.equals("2", recommendModel.getLableid()) || TextUtils.equals("10", recommendModel.getLableid())) {
                    return TYPE_BANNER;
                } else if (TextUtils.equals("3", recommendModel.getLableid())) {
                    return TYPE_TOPIC;
                } else if (TextUtils.equals("7", recommendModel.getLableid())) {
                    return TYPE_ACTIVITY;
                } else if (TextUtils.equals("8", recommendModel.getLableid())) {
                    return TYPE_LARGE_GAME;
                }
            }
        }
        return -1;

    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(displayItems) ? 0 : displayItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Any position outside displayItems gives null instead of an exception. getItemViewType
        // maps that null to -1.
        return !CollectionUtils.isEmpty(displayItems) && position >= 0 && displayItems.size() > position ? displayItems.get(position) : null;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This must run before binding. The superclass stores parent in currentParent, and the
        // download callbacks below search that view group.
        super.getView(position, convertView, parent);
        int type = getItemViewType(position);

        if (type == -1) {
            // For unmapped items nothing is inflated or bound, so an empty view is returned in
            // place of the recycled row.
            return new View(context);
        } else {
            // For mapped types the binder may return the recycled row or a newly inflated one, and
            // getView returns whichever it gets.
            convertView = bindItemByType(type, position, convertView, parent);
        }

        return convertView;
    }


    /**
     * 绑定应用个体布局
     */
    private View bindAppItem(int position, View convertView, ViewGroup parent, String sourceTag) {
        AppListAdapter.AppViewHolder appViewHolder;
        // The tag check reuses the holder only when the recycled row was built for this layout.
        // Otherwise a new row is inflated and its holder is stored in the tag for later calls.
        if (convertView != null && convertView.getTag() instanceof AppListAdapter.AppViewHolder) {
            appViewHolder = (AppListAdapter.AppViewHolder) convertView.getTag();
        } else {
            appViewHolder = new AppListAdapter.AppViewHolder();
            // attachToRoot is false so the parent's layout params apply while ListView itself adds
            // the row.
            convertView = inflater.inflate(R.layout.adapter_item_app_layout, parent, false);
            //应用图标
            appViewHolder.appIcon = (HttpImageView) convertView.findViewById(R.id.app_icon);
            //应用名称
            appViewHolder.title = (TextView) convertView.findViewById(R.id.app_title);
            //下载数量
            appViewHolder.downloadCount = (TextView) convertView.findViewById(R.id.app_download_count);
            //应用大小
            appViewHolder.apkSize = (TextView) convertView.findViewById(R.id.app_apk_size);
            //应用简介
            appViewHolder.desc = (TextView) convertView.findViewById(R.id.app_desc);
            appViewHolder.icon = (ImageView) convertView.findViewById(R.id.adapter_home_res_state_iv);
            appViewHolder.stateText = (TextView) convertView.findViewById(R.id.adapter_home_res_state_tv);
            appViewHolder.actionView = (LinearLayout) convertView.findViewById(R.id.adapter_home_res_state_layout);
            appViewHolder.progressContainer = (RoundProgressBar) convertView.findViewById(R.id.adapter_downloading_schedule_show);
            convertView.setTag(appViewHolder);
        }
        Object object = getItem(position);
        if (object != null) {
            if (object instanceof AppRes) {
                AppRes o = (AppRes) object;
                appViewHolder.title.setText(o.getF_appname());
                // An app whose gift flag equals 1 gets the gift icon left of its title. The else
                // branch clears it, so a recycled row does not keep a previous gift icon.
                if (o.getF_is_gift() == 1) {
                    appViewHolder.title.setCompoundDrawables(giftIcon, null, null, null);
                    appViewHolder.title.setCompoundDrawablePadding(ApkFileUtils.dpToPx(context, 3.33f));
                } else {
                    appViewHolder.title.setCompoundDrawables(null, null, null, null);
                }
                // Both texts come from resource format strings filled with the app's download
                // count and its size.
                appViewHolder.downloadCount.setText(String.format(context.getResources().getString(R.string.app_download_count), o.getF_downloadnum()));
                appViewHolder.apkSize.setText(String.format(context.getResources().getString(R.string.app_apk_size), o.getF_size()));
                appViewHolder.desc.setText(o.getF_cus_desc());
                Tracer.getInstance().debug(o.getF_appname() + "====" + o.getF_icon());
                appViewHolder.appIcon.setImageUrlWithTag(o.getF_icon(), o.getF_icon());
                // position + 1 is the 1-based display position, and it counts inserted
                // recommendation rows too. With interval 4, the fifth app sits at position 5 after
                // one recommendation, so 6 is passed.
                DownloadButtonHelper.bindAppRes(context, o, appViewHolder, this, sourceTag, position + 1);
            }
        }
        return convertView;
    }

    /**
     * 绑定banner布局
     */
    private View bindBannerItem(int position, View convertView, ViewGroup parent) {
        BannerHolder bannerHolder;
        // Banner rows only get a title and an image. No click listener is attached to them in this
        // method.
        if (convertView != null && convertView.getTag() instanceof BannerHolder) {
            bannerHolder = (BannerHolder) convertView.getTag();
        } else {
            bannerHolder = new BannerHolder();
            convertView = inflater.inflate(R.layout.adapter_item_home_banner_layout, parent, false);
            //banner标题
            bannerHolder.title = (TextView) convertView.findViewById(R.id.adapter_tv_banner_title);
            //banner图片
            bannerHolder.banner = (HttpImageView) convertView.findViewById(R.id.adapter_iv_banner);
            convertView.setTag(bannerHolder);
        }
        Object object = getItem(position);
        if (object != null && object instanceof RecommendModel) {
            RecommendModel recommendModel = (RecommendModel) object;
            bannerHolder.title.setText(recommendModel.getTitle());
            bannerHolder.banner.setImageUrl(recommendModel.getImg());
        }
        return convertView;
    }

    /**
     * 绑定主题布局
     */
    private View bindTopicItem(int position, View convertView, ViewGroup parent, String sourceTag) {
        TopicHolder topicHolder;
        if (convertView != null && convertView.getTag() instanceof TopicHolder) {
            topicHolder = (TopicHolder) convertView.getTag();
        } else {
            topicHolder = new TopicHolder();
            convertView = inflater.inflate(R.layout.adapter_item_home_topic_layout, parent, false);
            //主题的title
            topicHolder.title = (TextView) convertView.findViewById(R.id.adapter_tv_topic_title);
            //主题的banner
            topicHolder.banner = (HttpImageView) convertView.findViewById(R.id.adapter_iv_topic_banner);
            //主题的点击区域
            topicHolder.topicLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_home_topic);
            // The grid adapter is created once per inflated row with this row's sourceTag and no
            // items. Later binds only replace its items through bindTopicApps.
            topicHolder.gridView = (NoScrollGridView) convertView.findViewById(R.id.adapter_nsgridview);
            topicHolder.gridView.setAdapter(new TopicGridAdapter(this, context, null, R.layout.adapter_item_topic_grid_layout, sourceTag));
            convertView.setTag(topicHolder);
        }
        //添加监听
        topicHolder.topicLayout.setOnClickListener(this);
        Object object = getItem(position);

        if (object != null && object instanceof RecommendModel && topicHolder != null) {
            RecommendModel recommendModel = (RecommendModel) object;
            topicHolder.topicLayout.setTag(recommendModel);
            topicHolder.title.setText(recommendModel.getTitle());
            topicHolder.banner.setImageUrl(recommendModel.getImg());
            // The grid is filled from this topic's own app list, so a recycled row shows the new
            // topic's apps.
            bindTopicApps(topicHolder, recommendModel.getApplist(), sourceTag);


        }
        return convertView;
    }

    /**
     * 绑定活动布局
     */
    private View bindActivityItem(int position, View convertView, ViewGroup parent) {
        ActivityHolder activityHolder;
        if (convertView != null && convertView.getTag() instanceof ActivityHolder) {
            // Activity rows show a title, image and description only, and get no click listener
            // here.
            activityHolder = (ActivityHolder) convertView.getTag();
        } else {
            activityHolder = new ActivityHolder();
            convertView = inflater.inflate(R.layout.adapter_item_home_activity_layout, parent, false);
            //活动标题
            activityHolder.title = (TextView) convertView.findViewById(R.id.tv_adapter_item_activity_title);
            //活动banner
            activityHolder.banner = (HttpImageView) convertView.findViewById(R.id.adapter_iv_banner);
            //活动简介
            activityHolder.desc = (TextView) convertView.findViewById(R.id.tv_adapter_item_activity_desc);
            convertView.setTag(activityHolder);

        }
        Object object = getItem(position);
        if (object != null && object instanceof RecommendModel && activityHolder != null) {
            RecommendModel recommendModel = (RecommendModel) object;
            activityHolder.title.setText(recommendModel.getTitle());
            activityHolder.banner.setImageUrl(recommendModel.getImg());
            activityHolder.desc.setText(recommendModel.getDesc());
        }
        return convertView;
    }

    /**
     * 绑定大游戏布局
     */
    private View bindLargeGameItem(int position, View convertView, ViewGroup parent, String sourceTag) {

        LargeGameHolder largeGameHolder;
        // The layout holds a header app and four smaller slots, each with an icon, title, button,
        // state layout and progress bar. All of them are looked up once at inflation and kept in
        // the holder.
        if (convertView != null && convertView.getTag() instanceof LargeGameHolder) {
            largeGameHolder = (LargeGameHolder) convertView.getTag();
        } else {
            largeGameHolder = new LargeGameHolder();
            convertView = inflater.inflate(R.layout.adapter_item_home_large_game_layout, parent, false);
            //大游戏的banner
            largeGameHolder.banner = (HttpImageView) convertView.findViewById(R.id.adapter_iv_banner);
            //banner的题目
            largeGameHolder.appTitle = (TextView) convertView.findViewById(R.id.tv_banner_app_title);
            //应用图标
            largeGameHolder.appIcon = (RoundImageView) convertView.findViewById(R.id.iv_banner_app_icon);
            //下载数量
            largeGameHolder.downloadCount = (TextView) convertView.findViewById(R.id.tv_banner_app_download_count);
            //应用大小
            largeGameHolder.apkSize = (TextView) convertView.findViewById(R.id.tv_banner_app_apk_size);
            largeGameHolder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_large_game_title);
            largeGameHolder.downloadButton = (Button) convertView.findViewById(R.id.btn_banner_download);
            largeGameHolder.downloadStateLayout = (RelativeLayout) convertView.findViewById(R.id.rl_banner_download_state_layout);
            largeGameHolder.downloadProgressBar = (ProgressBar) convertView.findViewById(R.id.rl_banner_download_progressBar);

            largeGameHolder.icon1 = (HttpImageView) convertView.findViewById(R.id.hiv_download_item_1_app_icon);
            largeGameHolder.title1 = (TextView) convertView.findViewById(R.id.tv_download_item_1_title);
            largeGameHolder.button1 = (Button) convertView.findViewById(R.id.btn_download_1);
            largeGameHolder.stateLayout1 = (RelativeLayout) convertView.findViewById(R.id.relative_download_state_layout_1);
            largeGameHolder.progressBar1 = (ProgressBar) convertView.findViewById(R.id.relative_download_progressBar_1);

            largeGameHolder.icon2 = (HttpImageView) convertView.findViewById(R.id.hiv_download_item_2_app_icon);
            largeGameHolder.title2 = (TextView) convertView.findViewById(R.id.tv_download_item_2_title);
            largeGameHolder.button2 = (Button) convertView.findViewById(R.id.btn_download_2);
            largeGameHolder.stateLayout2 = (RelativeLayout) convertView.findViewById(R.id.relative_download_state_layout_2);
            largeGameHolder.progressBar2 = (ProgressBar) convertView.findViewById(R.id.relative_download_progressBar_2);

            largeGameHolder.icon3 = (HttpImageView) convertView.findViewById(R.id.hiv_download_item_3_app_icon);
            largeGameHolder.title3 = (TextView) convertView.findViewById(R.id.tv_download_item_3_title);
            largeGameHolder.button3 = (Button) convertView.findViewById(R.id.btn_download_3);
            largeGameHolder.stateLayout3 = (RelativeLayout) convertView.findViewById(R.id.relative_download_state_layout_3);
            largeGameHolder.progressBar3 = (ProgressBar) convertView.findViewById(R.id.relative_download_progressBar_3);

            largeGameHolder.icon4 = (HttpImageView) convertView.findViewById(R.id.hiv_download_item_4_app_icon);
            largeGameHolder.title4 = (TextView) convertView.findViewById(R.id.tv_download_item_4_title);
            largeGameHolder.button4 = (Button) convertView.findViewById(R.id.btn_download_4);
            largeGameHolder.stateLayout4 = (RelativeLayout) convertView.findViewById(R.id.relative_download_state_layout_4);
            largeGameHolder.progressBar4 = (ProgressBar) convertView.findViewById(R.id.relative_download_progressBar_4);
            convertView.setTag(largeGameHolder);

        }
        Object object = getItem(position);
        if (object != null && object instanceof RecommendModel && largeGameHolder != null) {
            RecommendModel recommendModel = (RecommendModel) object;
            largeGameHolder.banner.setImageUrl(recommendModel.getImg());
            // The applist needs at least five apps for bindLargeGameApps to fill anything.
            bindLargeGameApps(largeGameHolder, recommendModel.getApplist(), sourceTag);


        }
        return convertView;
    }

    /**
     * 根据类型显示不同的布局
     */
    private View bindItemByType(int type, int position, View convertView, ViewGroup parent) {
        // Each row type with download buttons passes its own fixed source tag to its binder, which
        // forwards it to DownloadButtonHelper. onClick uses the same strings, "19100" for topics
        // and "13000" for large games, when it navigates. Banner and activity rows take no tag.
        if (type == TYPE_APP) {


            convertView = bindAppItem(position, convertView, parent, "12000");
        } else if (type == TYPE_BANNER) {


            convertView = bindBannerItem(position, convertView, parent);
        } else if (type == TYPE_TOPIC) {


            convertView = bindTopicItem(position, convertView, parent, "19100");
        } else if (type == TYPE_ACTIVITY) {


            convertView = bindActivityItem(position, convertView, parent);
        } else if (type == TYPE_LARGE_GAME) {

            convertView = bindLargeGameItem(position, convertView, parent, "13000");
        }

        // An unknown type leaves convertView untouched, but getView has already returned for -1
        // before this is reached.
        return convertView;
    }

    /**
     * 绑定主题对应的应用列表的数据
     */
    private void bindTopicApps(TopicHolder topicHolder, List<AppRes> applist, String sourceTag) {
        if (topicHolder != null && topicHolder.gridView != null) {
            // The grid always shows exactly four apps. It is hidden when there are fewer than
            // four, and only subList(0, 4) is passed when there are more; a list of seven shows
            // entries 0 to 3.
            if (CollectionUtils.isEmpty(applist) || applist.size() < 4) {
                topicHolder.gridView.setVisibility(View.GONE);
            } else {
                topicHolder.gridView.setVisibility(View.VISIBLE);
                if (topicHolder.gridView.getAdapter() instanceof LayoutAdapter) {
                    LayoutAdapter layoutAdapter = (LayoutAdapter) topicHolder.gridView.getAdapter();
                    layoutAdapter.updateItems(true, applist.subList(0, 4));
                } else {
                    // The grid is also hidden when its adapter is not a LayoutAdapter, because the
                    // items could not be pushed into it.
                    topicHolder.gridView.setVisibility(View.GONE);
                }


            }
        }
    }

    /**
     * 绑定大游戏中应用列表的数据
     */
    private void bindLargeGameApps(final LargeGameHolder largeGameHolder, List<AppRes> applist, String sourceTag) {
        if (largeGameHolder == null) {
            return;
        }
        // Index 0 fills the header and indexes 1 to 4 fill slots 1 to 4; any apps past the fifth
        // are ignored. With fewer than five apps none of these views is touched, so a recycled row
        // keeps what it showed before.
        if (!CollectionUtils.isEmpty(applist) && applist.size() >= 5) {
            AppRes appRes = applist.get(0);
            AppRes appRes1 = applist.get(1);
            AppRes appRes2 = applist.get(2);
            AppRes appRes3 = applist.get(3);
            AppRes appRes4 = applist.get(4);

            // The title area has no tag; onClick opens LargeGameActivity from its id alone.
            largeGameHolder.titleLayout.setOnClickListener(this);
                        /*应用名称*/
            largeGameHolder.appTitle.setText(appRes.getF_appname());
                        /*应用图标*/
            largeGameHolder.appIcon.setImageUrl(appRes.getF_icon());
            // The package name goes into the tag of the header icon, the banner and each slot
            // icon, and onClick reads it back to open that app's detail page.
            largeGameHolder.appIcon.setTag(appRes.getF_packagename());
            largeGameHolder.appIcon.setOnClickListener(this);
            largeGameHolder.banner.setTag(appRes.getF_packagename());
            largeGameHolder.banner.setOnClickListener(this);
                    /*下载次数*/
            largeGameHolder.downloadCount.setText(String.format(context.getResources().getString(
                    R.string.app_download_count), appRes.getF_downloadnum()));
            /*大小*/
            largeGameHolder.apkSize.setText(String.format(context.getResources().getString(R.string.app_apk_size),
                    appRes.getF_size()));
            // Each bindDetailButton call ties one app to its button, state layout and progress
            // bar, with 0 and null as the last two arguments for every slot.
            DownloadButtonHelper.bindDetailButton(context, appRes, largeGameHolder.downloadStateLayout, largeGameHolder.downloadProgressBar, largeGameHolder.downloadButton, sourceTag, 0, null);
            /*第二个应用*/
                        /*应用名称*/
            largeGameHolder.title1.setText(appRes1.getF_appname());
                        /*应用图标*/
            largeGameHolder.icon1.setImageUrl(appRes1.getF_icon());
            largeGameHolder.icon1.setTag(appRes1.getF_packagename());
            largeGameHolder.icon1.setOnClickListener(this);
            DownloadButtonHelper.bindDetailButton(context, appRes1, largeGameHolder.stateLayout1, largeGameHolder.progressBar1, largeGameHolder.button1, sourceTag, 0, null);
             /*第三个应用*/
            /*应用名称*/
            largeGameHolder.title2.setText(appRes2.getF_appname());
            /*应用图标*/
            largeGameHolder.icon2.setImageUrl(appRes2.getF_icon());
            largeGameHolder.icon2.setTag(appRes2.getF_packagename());
            largeGameHolder.icon2.setOnClickListener(this);
            DownloadButtonHelper.bindDetailButton(context, appRes2, largeGameHolder.stateLayout2, largeGameHolder.progressBar2, largeGameHolder.button2, sourceTag, 0, null);
             /*第四个应用*/
            /*应用名称*/
            largeGameHolder.title3.setText(appRes3.getF_appname());
            /*应用图标*/
            largeGameHolder.icon3.setImageUrl(appRes3.getF_icon());
            largeGameHolder.icon3.setTag(appRes3.getF_packagename());
            largeGameHolder.icon3.setOnClickListener(this);
            DownloadButtonHelper.bindDetailButton(context, appRes3, largeGameHolder.stateLayout3, largeGameHolder.progressBar3, largeGameHolder.button3, sourceTag, 0, null);
            /*第五个应用*/
            /*应用名称*/
            largeGameHolder.title4.setText(appRes4.getF_appname());
            /*应用图标*/
            largeGameHolder.icon4.setImageUrl(appRes4.getF_icon());
            largeGameHolder.icon4.setTag(appRes4.getF_packagename());
            largeGameHolder.icon4.setOnClickListener(this);
            DownloadButtonHelper.bindDetailButton(context, appRes4, largeGameHolder.stateLayout4, largeGameHolder.progressBar4, largeGameHolder.button4, sourceTag, 0, null);


        }
    }

    /**
     * 设置应用和推荐
     * @param interleaveInterval 间隔
     */
    public void setItems(List<AppRes> appResList, List<RecommendModel> recommendModelList, int
            interleaveInterval) {
        // A null or empty app list leaves everything unchanged, including the recommendations and
        // the interval.
        if (!CollectionUtils.isEmpty(appResList)) {
            appItems.clear();
            appItems.addAll(appResList);
            displayItems.clear();
            if (CollectionUtils.isEmpty(recommendModelList)) {
                // When recommendations are absent only the flag is cleared. recommendItems keeps
                // its old contents, and rebuildItems does not read them while the flag is false.
                hasRecommendItems = false;
            } else {
                hasRecommendItems = true;
                //广告填充
                this.recommendItems.clear();
                this.recommendItems.addAll(recommendModelList);
            }
            // An interval of 0 turns off insertion in rebuildItems.
            this.interleaveInterval = interleaveInterval;
            rebuildItems();


        }

    }

    /**
     * 添加应用
     */
    public void appendItems(List<AppRes> appResList) {
        // Appended apps go after the existing ones, and the whole display list is rebuilt.
        // Recommendations that did not fit before can then appear: with interval 4, eight apps and
        // three recommendations show two, and appending four apps adds the third after the twelfth
        // app.
        if (!CollectionUtils.isEmpty(appResList)) {
            appItems.addAll(appResList);
            rebuildItems();


        }
    }

    //重构列表
    private void rebuildItems() {
        // Each rebuild starts from an empty list with the cursor at 0, so recommendations land at
        // the same positions every time.
        displayItems.clear();
        recommendsExhausted = false;
        if (!hasRecommendItems) {
            //没有广告,直接加"应用列表数据"
            displayItems.addAll(appItems);
            // Both branches end in notifyDataSetChanged, so ListView reads getCount again and
            // rebinds the visible rows.
            notifyDataSetChanged();
        } else {
            int itemSize = appItems.size();
            int recommendSize = recommendItems.size();
            // 插入推荐
            recommendCursor = 0;
            // With 10 apps, interval 4 and 3 recommendations, (i + 1) hits multiples of 4 only at
            // 4 and 8. The result is app0-3, rec0, app4-7, rec1, app8-9: 12 entries, and rec2 is
            // not shown. The interleaveInterval != 0 test comes before the modulo, so an interval
            // of 0 adds nothing instead of throwing ArithmeticException.
            for (int i = 0; i < itemSize; i++) {
                //添加应用
                displayItems.add(appItems.get(i));

                //每隔interleaveInterval个应用插入一条推荐
                if (!recommendsExhausted
                        && interleaveInterval != 0
                        && (i + 1) % interleaveInterval == 0
                        && recommendCursor < recommendSize) {
                    //这里添加广告
                    displayItems.add(recommendItems.get(recommendCursor++));

                    //广告只插入一次，已尽，禁用
                    if (recommendSize <= recommendCursor) {
                        // The flag is set when the cursor reaches the list size. With two
                        // recommendations that happens right after the second insertion.
                        recommendsExhausted = true;
                    }
                }
            }
            notifyDataSetChanged();

        }
    }

    @Override
    public void onPaused(Message msg) {
        // This callback and the started, progress, cancelled and failed ones pass currentParent
        // and the message to ToastAndNavHelper. They can only reach rows inside the last parent
        // given to getView.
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
        // Nothing is done until getView has recorded a parent.
        if (currentParent != null) {
            // A String payload is a download id. The row's progress bar, button and state layout
            // are found by the tags "spb", "sbtn" and "rstate" followed by that id.
            if (msg.obj instanceof String) {
                String id = msg.obj.toString();
                View pb = currentParent.findViewWithTag("spb" + id);
                Button btn = (Button) currentParent.findViewWithTag("sbtn" + id);
                View layout = currentParent.findViewWithTag("rstate" + id);
                if (msg.arg1 == 999) {
                    //取消 "重新下载" 对话框
                    DownloadButtonHelper.dismissCurrentDialog();
                }
                if (pb != null) {
                    pb.setVisibility(View.GONE);
                }
                if (btn != null && layout != null) {
                    // what 1000 shows the installing state and disables the layout. Any other
                    // value shows the install action and enables it.
                    switch (msg.what) {
                        case 1000:
                            btn.setBackgroundResource(R.drawable.shape_push_grey_bg);
                            btn.setText(R.string.download_state_installing);
                            layout.setEnabled(false);
                            break;
                        default:
                            btn.setBackgroundResource(R.drawable.shape_install_bg);
                            btn.setText(R.string.download_state_install);
                            layout.setEnabled(true);
                            break;
                    }
                } else {
                    // When the button or layout is not found in currentParent, every row is
                    // rebound, so the new state shows when the row is next drawn.
                    notifyDataSetChanged();
                }
            } else if (msg.obj instanceof PackageInfo) {
                PackageInfo packageInfo = (PackageInfo) msg.obj;
                // The id joins package name and version code with no separator. Package "pkg.game"
                // with versionCode 12 gives "pkg.game12", which must match how the tags were
                // built.
                String id = packageInfo.packageName + packageInfo.versionCode;
                View layout = currentParent.findViewWithTag("rstate" + id);
                View pb = currentParent.findViewWithTag("spb" + id);
                Button btn = (Button) currentParent.findViewWithTag("sbtn" + id);
                // All three views must be found to mark the row installed: progress hidden, button
                // relabelled and recoloured, layout enabled. Otherwise every row is rebound.
                if (pb != null && btn != null && layout != null) {
                    pb.setVisibility(View.GONE);
                    btn.setBackgroundResource(R.drawable.shape_download_border);
                    btn.setText(R.string.download_state_installed);
                    btn.setTextColor(context.getResources().getColor(R.color.setting_blue));
                    layout.setEnabled(true);
                } else {
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFailed(Message msg) {
        ToastAndNavHelper.updateFailedState(currentParent, msg, context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // R.id.app_icon clicks come from topic grid cells, where TopicGridAdapter sets this
        // listener and a package-name tag. bindAppItem attaches no listener to its app_icon.
        if (id == R.id.app_icon) {
            //主题中的应用图标
            String packageName = (String) v.getTag();
            if (!TextUtils.isEmpty(packageName)) {
                ToastAndNavHelper.openDetailActivity(context, packageName, 3, "19100");
            }
        } else if (id == R.id.rl_large_game_title) {
            // "13000" is the same source string bindItemByType gives large-game rows.
            ToastAndNavHelper.startActivityWithSource(context, LargeGameActivity.class, 1, "13000");
        } else if (id != R.id.adapter_iv_banner && id != R.id.iv_banner_app_icon
                && id != R.id.hiv_download_item_1_app_icon && id != R.id.hiv_download_item_2_app_icon
                && id != R.id.hiv_download_item_3_app_icon && id != R.id.hiv_download_item_4_app_icon) {
            // This branch is reached for every id outside the large-game set. Only the topic area,
            // whose tag is the RecommendModel set in bindTopicItem, leads anywhere.
            if (id == R.id.rl_item_home_topic && v.getTag() instanceof RecommendModel && context != null) {
                RecommendModel recommendModel = (RecommendModel) v.getTag();
                if (recommendModel != null) {
                    ToastAndNavHelper.openTopicDetailActivity(context, recommendModel.getTitle(), recommendModel.getUrl(), "19100");
                }
            }
        } else {
            //大游戏中的banner和应用图标
            String packageName = (String) v.getTag();
            // The large-game banner and icons carry the package-name tags set in
            // bindLargeGameApps. The banner and activity layouts also use adapter_iv_banner, but
            // only bindLargeGameApps attaches this listener to it.
            if (!TextUtils.isEmpty(packageName)) {
                ToastAndNavHelper.openDetailActivity(context, packageName, 3, "13000");
            }
        }
    }


    //绑定视图对象
    static class BannerHolder {
        public TextView title;
        public HttpImageView banner;
    }

    //绑定视图对象
    static class TopicHolder {
        public TextView title;
        public HttpImageView banner;
        public RelativeLayout topicLayout;
        public NoScrollGridView gridView;
    }

    //绑定视图对象
    static class ActivityHolder {

        public HttpImageView banner;
        public TextView title;
        public TextView desc;
    }

    //绑定视图对象
    static class LargeGameHolder {
        /**
         * The fields from banner through downloadProgressBar belong to the header app, applist
         * index 0. Fields ending in 1 to 4 belong to applist indexes 1 to 4.
         */
        public HttpImageView banner;
        public RoundImageView appIcon;
        public TextView appTitle;
        public TextView downloadCount;
        public TextView apkSize;
        public RelativeLayout titleLayout;
        public Button downloadButton;
        public RelativeLayout downloadStateLayout;
        public ProgressBar downloadProgressBar;

        public HttpImageView icon1;
        public TextView title1;
        public Button button1;
        public RelativeLayout stateLayout1;
        public ProgressBar progressBar1;

        public HttpImageView icon2;
        public TextView title2;
        public Button button2;
        public RelativeLayout stateLayout2;
        public ProgressBar progressBar2;

        public HttpImageView icon3;
        public TextView title3;
        public Button button3;
        public RelativeLayout stateLayout3;
        public ProgressBar progressBar3;

        public HttpImageView icon4;
        public TextView title4;
        public Button button4;
        public RelativeLayout stateLayout4;
        public ProgressBar progressBar4;
    }

}
