/*
 * Shows a paged, pull-to-refresh list of gifts, with a header row that opens the user's own gifts.
 * initViews builds the list, the header, a spinning load-more footer and a main-thread Handler,
 * and hands this fragment to the click, refresh and scroll listeners. onLoadData fetches the first
 * page when the adapter is empty. loadData checks a fixed chain of guards before asking the server
 * for the current page, and GiftPageListener receives the result. transform packs gifts two to a
 * row, and hideLoadingFooter detaches the footer and schedules the refresh-complete task.
 */
package com.solmera.gamecenter.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.MyGiftActivity;
import com.solmera.gamecenter.adapter.GiftListAdapter;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.model.GiftRes;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.PinnedSectionListView;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.Inflater;

public class GiftFragment extends BaseFragment {
    private LinearLayout headView;
    private Inflater inflater;
    /**
     * Page number sent to getAppGiftList. It starts at 1 and the retry button resets it to 1.
     */
    int page = 1;
    PullToRefreshListView pullRefreshList;
    ListView listView;
    GiftListAdapter giftAdapter;
    View footerView;
    /**
     * Set to true just before a request goes out. loadData passes it to finishRefreshDelayed as
     * the first guard.
     */
    boolean loading;
    boolean loadingMore;
    boolean noMoreData;
    private Handler handler;
    private LinearLayout emptyLayout;
    boolean refreshed;

    @Override
    public void initViews(View view) {
        // Inflated with no parent because it is attached as a list header.
        headView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.gift_headview_layout, null);
        pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.list_gift);
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        headView.setOnClickListener(new GiftMyGiftClickListener(this));
        pullRefreshList.setOnRefreshListener(new GiftRefreshListener(this));
        listView = pullRefreshList.getRefreshableView();
        giftAdapter = new GiftListAdapter(activity);
        // The header is added before setAdapter, which ListView requires on older API levels.
        listView.addHeaderView(headView);
        listView.setAdapter(giftAdapter);
        if (listView instanceof PinnedSectionListView)
            ((PinnedSectionListView) listView).setShadowVisible(false);

        // The footer is inflated and its icon animated here but not attached. loadData and
        // hideLoadingFooter only ever remove it.
        footerView = LayoutInflater.from(activity).inflate(R.layout.loadmoreapp, null);
        ImageView loadingIcon = (ImageView) footerView.findViewById(R.id.infoOperating);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.load_more_progress_anim);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        loadingIcon.startAnimation(animation);
        listView.setOnScrollListener(new GiftScrollListener(this));
        // Bound to the main looper so the delayed refresh-complete task runs on the UI thread.
        handler = new Handler(getActivity().getMainLooper());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_layout;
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

        // Only an empty adapter triggers a network load. A filled adapter is just redrawn, so
        // returning to the tab keeps the pages already loaded.
        if (giftAdapter == null || giftAdapter.isEmpty()) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                noMoreData = false;
                loadData(true, true);
            } else {
                ToastAndNavHelper.showToastById(getActivity(), R.string.net_not_used_please_wite);
                showNoNet();
            }
        } else {
            giftAdapter.notifyDataSetChanged();
        }
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "welfareGameGiftClick");
        statisticsManager = StatisticsManager.getInstance();
        statisticsManager.sendEnterEvent("1023");
    }

    @Override
    public void onInvisible() {

    }

    /**
     * The guards run in order and the first one that returns true ends the call: a load already in
     * flight; then an exhausted list, which also drops the footer and shows a toast; then a
     * network problem. Null is passed for the handler and views, so hideLoadingFooter does the
     * cleanup in each of those cases. Only when no guard fires is loading set and the page
     * requested.
     */
    final void loadData(boolean showLoading, boolean isRefresh) {
        showLoading(showLoading);
        if (finishRefreshDelayed(loading, null, null)) {
            hideLoadingFooter();
        } else if (handleNoMoreData(noMoreData, null, null, null, null)) {
            listView.removeFooterView(footerView);
            ToastAndNavHelper.showToastById(getActivity(), R.string.donot_have_more_context);
            hideLoadingFooter();
        } else if (handleNetError(isRefresh, handler, null)) {
            hideLoadingFooter();
        } else {
            loading = true;
            GameCenterApi.getAppGiftList(page, new GiftPageListener(this, isRefresh));
        }
    }

    @Override
    public void onClick(View v) {
        // Retry starts again from page 1 with noMoreData cleared, but only when online. Otherwise
        // the no-network view is shown again.
        if (v.getId() == R.id.no_data_retry_btn) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                page = 1;
                noMoreData = false;
                loadData(true, true);
            } else {
                ToastAndNavHelper.showToastById(getActivity(), R.string.net_not_used_please_wite);
                showNoNet();
            }
        }

        // Opening the user's own gifts sends analytics first and then starts MyGiftActivity.
        if (v.getId() == R.id.gift_to_mygift_ll) {
            com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "welfareMyGiftClick");
            StatisticsManager statisticsManager = StatisticsManager.getInstance();
            statisticsManager.sendEnterEvent("1024");
            Intent intent = new Intent(getActivity(), MyGiftActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The row count rounds up. For example, 5 gifts give (5+1)/2 = 3 rows: [0,1], [2,3], and
     * [4,null], where the last slot stays null. When CollectionUtils reports the input empty, the
     * result is an empty list rather than null.
     */
    final List<GiftRes[]> transform(List<GiftRes> models) {
        List<GiftRes[]> results = new ArrayList<>();
        if (!CollectionUtils.isEmpty(models)) {
            int count = (models.size() + 1) / 2;
            for (int i = 0; i < count; i++) {
                GiftRes[] items = new GiftRes[2];
                items[0] = models.get(i * 2);
                if (i * 2 + 1 < models.size()) {
                    items[1] = models.get(i * 2 + 1);
                }
                results.add(items);
            }
        }

        return results;
    }

    final void hideLoadingFooter() {
        // Refresh completion is posted 500 ms later, while the footer is removed at once.
        handler.postDelayed(new GiftRefreshCompleteRunnable(this), 500);
        listView.removeFooterView(footerView);
    }
}
