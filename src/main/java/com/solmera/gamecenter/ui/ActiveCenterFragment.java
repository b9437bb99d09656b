package com.solmera.gamecenter.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshListView;

/**
 * 活动中心: paged list of activities with their countdown; a tap opens the activity page.
 */
public class ActiveCenterFragment extends BaseFragment {
    PullToRefreshListView refreshListView;
    ListView listView;
    ActiveCenterAdapter adapter;
    View footerView;
    TextView noDataToast2;
    int page = 1;
    boolean isLoading;
    boolean hasLoaded;
    boolean noMoreData;

    @Override
    public int getLayoutId() {
        return R.layout.activcenter_layout;
    }

    @Override
    public int[] getClickableIds() {
        return null;
    }

    @Override
    public void initViews(View view) {
        noDataToast2 = (TextView) noDataView.findViewById(R.id.no_data_toast);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.active_center_list);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new ActiveCenterRefreshListener(this));
        listView = refreshListView.getRefreshableView();
        adapter = new ActiveCenterAdapter(this, getActivity(), null, R.layout.active_center_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ActiveCenterItemClickListener(this));
        listView.setOnScrollListener(new ActiveCenterScrollListener(this));
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.loadmoreapp, null);
        ImageView loadingIcon = (ImageView) footerView.findViewById(R.id.infoOperating);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.load_more_progress_anim);
        animation.setInterpolator(new LinearInterpolator());
        loadingIcon.startAnimation(animation);
    }

    @Override
    public void onLoadData() {
        if (!isUserVisible || !isViewCreated) {
            return;
        }
        if (adapter.isEmpty()) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                loadData(true, true);
            } else {
                ToastAndNavHelper.showToastById(getActivity(), R.string.net_not_used_please_wite);
                showNoNet();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onInvisible() {
    }

    /**
     * @param showLoading 显示加载中视图
     * @param refresh 从第一页重新加载(结果替换列表)
     */
    final void loadData(boolean showLoading, boolean refresh) {
        showLoading(showLoading);
        if (isLoading) {
            refreshListView.onRefreshComplete();
        } else if (noMoreData) {
            listView.removeFooterView(footerView);
            refreshListView.onRefreshComplete();
            ToastAndNavHelper.showToastById(getActivity(), R.string.donot_have_more_context);
        } else if (handleNetError(refresh, null, null)) {
            listView.removeFooterView(footerView);
            refreshListView.onRefreshComplete();
        } else {
            isLoading = true;
            GameCenterApi.getActivityList(page, new ActiveCenterLoadListener(this, refresh));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_data_retry_btn) {
            page = 1;
            noMoreData = false;
            loadData(true, true);
        }
    }
}
