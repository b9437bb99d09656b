/*
 * Builds the home page: a banner carousel and a row of shortcut entries sit as list headers above
 * a paged, pull-to-refresh list of recommendations. When the arguments carry a HomePageDataRes
 * under "home_source", initViews shows it at once and counts it as page 1, so the first request
 * asks for page 2. Otherwise onLoadData fetches page 1 when the list is empty. loadData runs the
 * shared loading, no-more-data and network guards before calling getHomepage, and HomePageListener
 * receives the result. While visible, the fragment registers its adapter as the static
 * download-task listener and unpauses the banner. onInvisible pauses the banner, and onDestroy
 * unregisters the adapter and destroys the banner. Header and item clicks open other screens, each
 * tagged with a from_module code.
 */
package com.solmera.gamecenter.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.solmera.download.task.ApplicationDownloadTask;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.ClassificationActivity;
import com.solmera.gamecenter.activity.NewFindActivity;
import com.solmera.gamecenter.activity.StandaloneActivity;
import com.solmera.gamecenter.activity.TopicActivity;
import com.solmera.gamecenter.activity.TopicDetailActivity;
import com.solmera.gamecenter.adapter.HomeRecommendAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.HomePageRes;
import com.solmera.gamecenter.model.RecommendModel;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.BannerController;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    PullToRefreshListView refreshListView;
    View headerView;
    View loadMoreView;
    boolean loading;
    boolean loadingMore;
    ListView listView;
    HomeRecommendAdapter homeAdapter;
    /**
     * Preloaded page data from the arguments. updateStandaloneBadge and the standalone click also
     * read its standalone version to decide on the new-marker.
     */
    HomePageRes.HomePageDataRes homePageData;
    LayoutInflater inflater;
    BannerController bannerController;
    private Handler handler;
    /**
     * Next page to request. It starts at 1, becomes 2 when preloaded data is shown, and goes back
     * to 1 on retry.
     */
    int pageNo = 1;
    boolean noMoreData = false;
    private ImageView standaloneNewBadge;
    boolean pendingRefresh = false;

    @Override
    public void initViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            homePageData = (HomePageRes.HomePageDataRes) bundle.getSerializable("home_source");
        }
        inflater = LayoutInflater.from(getActivity());
        loadMoreView = inflater.inflate(R.layout.loadmoreapp, null);
        headerView = inflater.inflate(R.layout.adapter_item_home_page_find_header, null);

        standaloneNewBadge = (ImageView) headerView.findViewById(R.id.home_standalone_new);
        // Must come after homePageData is read from the arguments, because the badge check does
        // nothing while homePageData is null.
        updateStandaloneBadge();

        headerView.findViewById(R.id.home_find).setOnClickListener(this);// 发现
        headerView.findViewById(R.id.home_standalone).setOnClickListener(this);// 单机
        headerView.findViewById(R.id.home_must_play).setOnClickListener(this);// 必玩
        headerView.findViewById(R.id.home_topic).setOnClickListener(this);// 专题

        //load more bottom 小图标加载条
        ImageView loadingIcon = (ImageView) loadMoreView.findViewById(R.id.infoOperating);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.load_more_progress_anim);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        if (animation != null) {
            loadingIcon.startAnimation(animation);
        }

        // The banner is built from its own layouts. Its container becomes the first list header
        // below.
        bannerController = new BannerController(getActivity(), R.layout.banner_layout, R.layout.banner_item_layout, R.layout.banner_indicator_nav_item_layout, R.id.banner_layout_flip_layout, R.id.banner_layout_circle_nav_layout, "1");
        bannerController.initView();
        bannerController.setDefaultImageRes(R.drawable.banner_new_game);

        refreshListView = (PullToRefreshListView) view.findViewById(R.id.home_list);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new HomeRefreshListener(this));

        listView = refreshListView.getRefreshableView();
        // Headers are added in this order, so the banner sits above the shortcut row. Both are
        // added before setAdapter.
        listView.addHeaderView(bannerController.getContainer());
        listView.addHeaderView(headerView);

        homeAdapter = new HomeRecommendAdapter(getActivity());
        listView.setAdapter(homeAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new HomeScrollListener(this));
        handler = new Handler(getActivity().getMainLooper());
        // Preloaded data counts only if it has an app list or recommendations. In that case pageNo
        // moves to 2, so the first network load continues after it instead of repeating it.
        if (homePageData != null && (homePageData.getApplist() != null || homePageData.getRecommend() != null)) {
            pageNo++;
            ArrayList<AppRes> applist = homePageData.getApplist();

            // The shortcut header is hidden when the preloaded app list is empty.
            if (CollectionUtils.isEmpty(applist)) {
                headerView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);
            }

            bannerController.setBanners(homePageData.getRecommend());
            homeAdapter.setItems(applist, homePageData.getBanner(), homePageData.getBanner_app_num());

        }
    }

    /**
     * Shows the new-marker only when the server's standalone version exceeds the one stored under
     * "standalone_new_show", which defaults to 0. For example, server 3 with stored 2 shows the
     * marker, while stored 3 does not. This method never hides the marker; the standalone click
     * does that.
     */
    final void updateStandaloneBadge() {
        if (homePageData != null) {
            if (activity != null) {
                int shownVersion = PreferenceStoreProvider.getDefaultStore(activity.getApplicationContext()).getInt("standalone_new_show", 0);
                if (homePageData.getStandalone_update_version() > shownVersion) {
                    standaloneNewBadge.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Here the handler, list view and footer are handed to the guards, and a guard that fires ends
     * the call with a plain return. loading is set only right before the request goes out.
     */
    protected void loadData(boolean showLoading, boolean isRefresh) {
        showLoading(showLoading);
        if (finishRefreshDelayed(loading, handler, refreshListView)) {
            return;
        } else if (handleNoMoreData(noMoreData, listView, loadMoreView, handler, refreshListView)) {
            return;
        } else if (handleNetError(isRefresh, handler, refreshListView)) {
            return;
        } else {
            loading = true;
            GameCenterApi.getHomepage(pageNo, new HomePageListener(this, isRefresh));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public int[] getClickableIds() {
        return null;
    }

    @Override
    public void onLoadData() {
        StatisticsManager statisticsManager;
        if (!isUserVisible || !isViewCreated) {
            return;
        }

        // The banner resumes cycling whenever the page becomes visible, before any data check.
        if (bannerController != null) {
            bannerController.setPaused(false);
        }

        // Only an empty adapter triggers a load. A filled adapter is just redrawn.
        if (homeAdapter == null || homeAdapter.isEmpty()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                loadData(true, true);
            } else {
                ToastAndNavHelper.showToastById(activity, R.string.net_not_used_please_wite);
                showNoNet();
            }
        } else {
            homeAdapter.notifyDataSetChanged();
        }

        // The download-task listener is a single static slot. Whichever page assigns it last
        // receives the updates, and onDestroy clears it only if it still points at this adapter.
        ApplicationDownloadTask.listener = homeAdapter;
        com.umeng.analytics.MobclickAgent.onEvent(activity, "homeClick");
        statisticsManager = StatisticsManager.getInstance();
        statisticsManager.sendEnterEvent("1005");
    }

    @Override
    public void onInvisible() {
        // Pausing the banner while hidden keeps it from cycling off screen.
        if (bannerController != null) {
            bannerController.setPaused(true);
        }
    }

    @Override
    public void onClick(View v) {
        StatisticsManager statisticsManager;
        switch (v.getId()) {
            // Retry restarts from page 1 with noMoreData cleared, but only when online.
            case R.id.no_data_retry_btn:
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    pageNo = 1;
                    noMoreData = false;
                    loadData(true, true);
                } else {
                    ToastAndNavHelper.showToastById(activity, R.string.net_not_used_please_wite);
                    showNoNet();
                }
                break;
            case R.id.home_find:
                statisticsManager = StatisticsManager.getInstance();
                statisticsManager.sendEnterEvent("1007");
                // Extras for the next screen are passed as a map, and "from_module" tags which
                // entry point opened it.
                Map<String, Object> map = new HashMap<>();
                map.put("from_module", "18000");
                activity.openActivity(NewFindActivity.class, map);
                break;
            case R.id.home_must_play:
                com.umeng.analytics.MobclickAgent.onEvent(activity, "essentialClick");
                statisticsManager = StatisticsManager.getInstance();
                statisticsManager.sendEnterEvent("1006");
                Map<String, Object> mustPlayPageMap = new HashMap<>();
                mustPlayPageMap.put("VIEW_TYPE", 2);

                mustPlayPageMap.put("CODE", "  ");
                // The title shown on that screen joins the device model name with the tab label.
                mustPlayPageMap.put("TITLE", Build.MODEL + " " + activity.getResources().getString(R.string.essential_tab_name));
                mustPlayPageMap.put("from_module", "16000");
                activity.openActivity(ClassificationActivity.class, mustPlayPageMap);

                break;
            case R.id.home_standalone:
                // Storing the current server version makes updateStandaloneBadge keep the marker
                // hidden until a higher version arrives. The marker is hidden even when no page
                // data exists.
                if (homePageData != null) {
                    Context context = activity.getApplicationContext();
                    PreferenceStoreProvider.getDefaultStore(context).putInt("standalone_new_show", homePageData.getStandalone_update_version());
                }
                standaloneNewBadge.setVisibility(View.GONE);
                Map<String, Object> standaloneMap = new HashMap<>();
                standaloneMap.put("from_module", "17000");
                activity.openActivity(StandaloneActivity.class, standaloneMap);
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "singleSectionClick");
                statisticsManager = StatisticsManager.getInstance();
                statisticsManager.sendEnterEvent("1036");
                break;
            case R.id.home_topic:
                com.umeng.analytics.MobclickAgent.onEvent(activity, "topicClick");
                statisticsManager = StatisticsManager.getInstance();
                statisticsManager.sendEnterEvent("1010");

                Map<String, Object> topicMap = new HashMap<>();
                topicMap.put("from_module", "19000");
                activity.openActivity(TopicActivity.class, topicMap);

                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Because headers were added, the list wraps the adapter and position counts the two
        // header rows. Header rows yield null, which the null check skips.
        Object obj = parent.getAdapter().getItem(position);
        if (obj != null) {
            String fromModule = "12000";
            if (obj instanceof AppRes) {
                // Plain app items open the detail page by package name, tagged "12000".
                ToastAndNavHelper.openDetailActivity(activity, ((AppRes) obj).getF_packagename(), 0, fromModule);
            } else if (obj instanceof RecommendModel) {
                RecommendModel recommendModel = (RecommendModel) obj;
                if (TextUtils.equals("2", recommendModel.getLableid())) {// 打开详情页
                    ToastAndNavHelper.openDetailActivity(activity, recommendModel.getUrl(), 4, "14000");
                } else if (TextUtils.equals("3", recommendModel.getLableid())) {// 打开专题
                    com.umeng.analytics.MobclickAgent.onEvent(activity, "topicBannerClick");

                    Map<String, Object> highScoreTopic = new HashMap<>();
                    highScoreTopic.put("topic_title", recommendModel.getTitle());
                    highScoreTopic.put("topic_id", recommendModel.getUrl());
                    highScoreTopic.put("from_module", "19100");
                    activity.openActivity(TopicDetailActivity.class, highScoreTopic);
                } else if (TextUtils.equals("7", recommendModel.getLableid())) {// 打开活动web页面
                    com.umeng.analytics.MobclickAgent.onEvent(activity, "activeBannerClick");
                    ToastAndNavHelper.openActiveDetailActivity(activity, recommendModel.getTitle(), recommendModel.getUrl(), "15000");
                } else if (TextUtils.equals("10", recommendModel.getLableid())) {
                    ToastAndNavHelper.openH5GameActivity(activity, recommendModel.getUrl(), recommendModel.getH5_pop(), recommendModel.getH5_open_mode());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static listener is cleared only if no other page has replaced it since onLoadData
        // set it.
        if (ApplicationDownloadTask.listener == homeAdapter) {
            ApplicationDownloadTask.listener = null;
        }
        // The banner is destroyed together with the fragment.
        bannerController.destroy();
    }

}
