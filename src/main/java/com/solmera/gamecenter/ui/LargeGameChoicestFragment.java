/*
 * Shows the featured large-game list: a paged, pull-to-refresh app list with a two-image header
 * and a "look up more" view, both hidden at first. The arguments must be present, because
 * "from_module" is read from them and passed to the adapter and to every detail-page open.
 * onLoadData loads only when the adapter is empty. loadData with reset returns to page 1 and bails
 * out early when offline; otherwise it runs the shared guards before calling getBigAppList, and
 * LargeGameChoicestLoadListener receives the result. Image clicks open the detail page for the
 * package stored in the view's tag, and the more link calls setCurrentPage(1) on the hosting
 * LargeGameActivity.
 */
package com.solmera.gamecenter.ui;

import android.os.Handler;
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
import com.solmera.gamecenter.activity.LargeGameActivity;
import com.solmera.gamecenter.adapter.AppListAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.HttpImageView;
import com.solmera.gamecenter.widgets.PinnedSectionListView;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshListView;

public class LargeGameChoicestFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    PullToRefreshListView refreshListView;
    ListView listView;
    AppListAdapter appAdapter;
    View loadMoreView;

    private View headerView;
    private LayoutInflater inflater;
    private Handler handler;
    View bannerLayout;
    HttpImageView leftImage;
    HttpImageView rightImage;
    boolean refreshing;
    boolean noMoreData;

    private String fromModule;
    int pageNo = 1;
    View lookupMoreView;
    boolean initialized = false;

    @Override
    public void initViews(View view) {
        // Throws when the fragment was created without arguments.
        fromModule = getArguments().getString("from_module");

        inflater = LayoutInflater.from(getActivity());
        loadMoreView = inflater.inflate(R.layout.loadmoreapp, null);
        ImageView loadingIcon = (ImageView) loadMoreView.findViewById(R.id.infoOperating);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.load_more_progress_anim);
        LinearInterpolator interpolator = new LinearInterpolator();
        // The interpolator and the spinner start are applied only when the animation loaded.
        if (animation != null) {
            animation.setInterpolator(interpolator);
            loadingIcon.startAnimation(animation);
        }

        headerView = inflater.inflate(R.layout.fragment_choicest_list_header_layout, null);
        bannerLayout = headerView.findViewById(R.id.ll_banner_layout);
        // The look-up-more view is inflated and wired here but not attached. loadData only removes
        // it on reset.
        lookupMoreView = inflater.inflate(R.layout.fragment_choicest_list_lookup_more_layout, null);
        View moreView = lookupMoreView.findViewById(R.id.tv_lookup_more);
        moreView.setOnClickListener(this);
        lookupMoreView.setVisibility(View.GONE);
        bannerLayout.setVisibility(View.GONE);

        leftImage = (HttpImageView) headerView.findViewById(R.id.iv_left_img);
        rightImage = (HttpImageView) headerView.findViewById(R.id.iv_right_img);
        // Both images share onClick, which reads the package name from the clicked view's tag.
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);

        refreshListView = (PullToRefreshListView) view.findViewById(R.id.list_choicest);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new LargeGameRefreshListener(this));
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);
        if (listView instanceof PinnedSectionListView)
            ((PinnedSectionListView) listView).setShadowVisible(false);

        // The header is added before setAdapter, so it sits above the app rows.
        listView.addHeaderView(headerView);
        appAdapter = new AppListAdapter(getActivity());
        // The module tag is set before the adapter is attached to the list.
        appAdapter.setFromModule(fromModule);
        listView.setAdapter(appAdapter);
        listView.setOnScrollListener(new LargeGameChoicestScrollListener(this));

        handler = new Handler(getActivity().getMainLooper());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_largegame_choicest_layout;
    }

    @Override
    public int[] getClickableIds() {
        return new int[0];
    }

    @Override
    public void onLoadData() {
        StatisticsManager statisticsManager;
        if (!isUserVisible || !isViewCreated) {
            return;
        }
        // Only an empty adapter triggers a load. A filled adapter is just redrawn.
        if (appAdapter == null || appAdapter.isEmpty()) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                loadData(true, true);
            } else {
                ToastAndNavHelper.showToastById(getActivity(), R.string.net_not_used_please_wite);
                showNoNet();
            }
        } else {
            appAdapter.notifyDataSetChanged();
        }
        // Registers this adapter in the single static download-listener slot, which onDestroy
        // clears only if it still holds this adapter.
        ApplicationDownloadTask.listener = appAdapter;
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "largeGameChoiceClick");
        statisticsManager = StatisticsManager.getInstance();
        statisticsManager.sendEnterEvent("1018");
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ApplicationDownloadTask.listener == appAdapter) {
            ApplicationDownloadTask.listener = null;
        }
    }

    /**
     * With reset, paging restarts at 1 and noMoreData is cleared before any guard runs. With reset
     * false, the current page and flags are kept, and the guards alone decide whether the next
     * page is requested.
     */
    final void loadData(boolean showLoading, boolean reset) {
        showLoading(showLoading);
        if (reset) {
            pageNo = 1;
            noMoreData = false;
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastAndNavHelper.showToastById(getActivity(), R.string.net_not_used_please_wite);
                // When offline, the user is told, and the refresh task runs 500 ms later so the
                // pull-to-refresh indicator can finish. The method returns before any guard or
                // request.
                handler.postDelayed(new LargeGameChoicestRefreshTask(this), 500);
                return;
            } else {
                lookupMoreView.setVisibility(View.GONE);
                // When online, a reset hides and detaches the look-up-more view before new data
                // arrives.
                listView.removeFooterView(lookupMoreView);
            }
        }
        // The first guard that returns true ends the call: a refresh already running, then an
        // exhausted list, then a network problem. Each guard is given the handler and list so it
        // can finish the refresh itself.
        if (finishRefreshDelayed(refreshing, handler, refreshListView)) {
            return;
        } else if (handleNoMoreData(noMoreData, listView, loadMoreView, handler, refreshListView)) {
            return;
        } else if (handleNetError(reset, handler, refreshListView)) {
            return;
        } else {
            // The request passes reset on, so the listener can tell a fresh first page from an
            // appended one.
            GameCenterApi.getBigAppList(pageNo, new LargeGameChoicestLoadListener(this, reset));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left_img || id == R.id.iv_right_img) {
            // Only a String tag is treated as a package name. Images whose tag is unset or of
            // another type ignore the click.
            if (v.getTag() instanceof String) {
                ToastAndNavHelper.openDetailActivity(activity, (String) v.getTag(), 0, fromModule);
            }
        } else if (id == R.id.tv_lookup_more) {
            // The more link works only when the host activity is a LargeGameActivity. Under any
            // other host it does nothing.
            if(getActivity() instanceof LargeGameActivity) {
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "largeGameChoiceTabMoreClick");
                ((LargeGameActivity) getActivity()).setCurrentPage(1);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        if (obj != null) {
            // Only AppRes rows open a detail page. Header rows return null from the wrapped
            // adapter and are skipped.
            if (obj instanceof AppRes) {
                ToastAndNavHelper.openDetailActivity(activity, ((AppRes) obj).getF_packagename(), 0, fromModule);
            }
        }
    }
}
