package com.solmera.gamecenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.BaseActivity;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;
import com.solmera.gamecenter.widgets.LoadingView;
import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshListView;

/**
 * <p>
 * 所有fragment的基类：页面可见且视图已创建时才加载数据(onLoadData)，
 * 提供加载中/无数据/无网络视图和加载前的判断
 * </p>
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /** 下拉刷新结束前的等待(ms) */
    private static final long REFRESH_COMPLETE_DELAY = 500;

    public BaseActivity activity;

    /**
     * 加载
     */
    protected View loadingView;

    /**
     * 数据为空
     */
    protected View noDataView;

    /**
     * 视图是否已创建
     */
    protected boolean isViewCreated;

    /**
     * 是否对用户可见(ViewPager的当前页)
     */
    protected boolean isUserVisible = true;

    /**
     * 统计用页面名
     */
    protected String pageName;

    /**
     * 加载失败/无内容时是否显示无数据视图
     */
    private boolean showNoData = true;

    private TextView noDataText;

    private Button retryButton;

    private ImageView noDataImage;

    /**
     * 页面布局id
     */
    public abstract int getLayoutId();

    /**
     * 需要以本fragment为点击监听的视图id，没有时为null
     */
    public abstract int[] getClickableIds();

    public abstract void initViews(View view);

    /**
     * 页面可见时加载数据
     */
    public abstract void onLoadData();

    /**
     * 页面不可见时
     */
    public abstract void onInvisible();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        pageName = getClass().getCanonicalName();
        initLoadingAndNoData(inflater, view);
        int[] ids = getClickableIds();
        if (ids != null) {
            for (int id : ids) {
                View clickable = view.findViewById(id);
                if (clickable != null) {
                    clickable.setOnClickListener(this);
                }
            }
        }
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        onLoadData();
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onLoadData();
        } else if (isViewCreated) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUserVisible) {
            com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isUserVisible) {
            com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
        }
    }

    /**
     * ViewPager切换到本页
     */
    public void onPageSelected() {
        onLoadData();
    }

    /**
     * 重新显示本页数据
     */
    public void refresh() {
        onLoadData();
    }

    /**
     * 加载中和无数据视图放到页面根视图的最前面，默认隐藏
     */
    private void initLoadingAndNoData(LayoutInflater inflater, View view) {
        loadingView = new LoadingView(view.getContext());
        loadingView.setVisibility(View.GONE);
        noDataView = inflater.inflate(R.layout.no_data_layout, null);
        noDataView.setVisibility(View.GONE);
        noDataText = (TextView) noDataView.findViewById(R.id.no_data_toast);
        retryButton = (Button) noDataView.findViewById(R.id.no_data_retry_btn);
        noDataImage = (ImageView) noDataView.findViewById(R.id.no_data_iv);
        retryButton.setOnClickListener(this);
        if (view instanceof ViewGroup) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) view).addView(loadingView, 0, params);
            ((ViewGroup) view).addView(noDataView, 1, params);
        }
    }

    public void setShowNoData(boolean showNoData) {
        this.showNoData = showNoData;
    }

    /**
     * @param show 为true时显示加载中视图
     */
    public void showLoading(boolean show) {
        if (show) {
            noDataView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示内容，隐藏加载中和无数据视图
     */
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
    }

    private void showNoDataView(int imageId, int textId, boolean retry) {
        loadingView.setVisibility(View.GONE);
        if (!showNoData) {
            return;
        }
        noDataView.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(imageId);
        noDataText.setText(textId);
        retryButton.setVisibility(retry ? View.VISIBLE : View.GONE);
    }

    /**
     * 没有网络
     */
    public void showNoNet() {
        showNoDataView(R.drawable.no_data_no_net, R.string.no_data_net, true);
    }

    /**
     * 加载失败
     */
    public void showLoadFailed() {
        showNoDataView(R.drawable.no_data_load_failed, R.string.no_data_loading, true);
    }

    /**
     * 通用的无内容提示
     */
    public void showNoContent() {
        showNoData(R.string.no_content_common_tis);
    }

    /**
     * 无内容提示
     */
    public void showNoData(int textId) {
        showNoDataView(R.drawable.no_data_no_content, textId, false);
    }

    /**
     * 下拉刷新延时结束(handler或列表为空时不处理)
     */
    private void postRefreshComplete(Handler handler, Runnable task) {
        if (handler != null) {
            handler.postDelayed(task, REFRESH_COMPLETE_DELAY);
        }
    }

    /**
     * 正在加载时不再发请求
     *
     * @return true表示本次加载到此为止
     */
    public boolean handleLoading(boolean loading, Handler handler, PullToRefreshListView listView) {
        if (loading) {
            if (listView != null) {
                postRefreshComplete(handler, new BaseRefreshCompleteRunnable(this, listView));
            }
            return true;
        }
        return false;
    }

    public boolean finishRefreshDelayed(boolean loading, Handler handler, PullToRefreshListView listView) {
        return handleLoading(loading, handler, listView);
    }

    /**
     * 没有更多数据时去掉"加载更多"并结束刷新
     *
     * @return true表示本次加载到此为止
     */
    public boolean handleNoMoreData(boolean noMoreData, ListView list, View footer, Handler handler,
            PullToRefreshListView listView) {
        if (noMoreData) {
            if (list != null && footer != null) {
                list.removeFooterView(footer);
            }
            loadingView.setVisibility(View.GONE);
            if (listView != null) {
                postRefreshComplete(handler, new ListRefreshCompleteRunnable(this, listView));
            }
            return true;
        }
        return false;
    }

    public boolean handleNoMore(boolean noMoreData, ListView list, View footer, Handler handler,
            PullToRefreshListView listView) {
        return handleNoMoreData(noMoreData, list, footer, handler, listView);
    }

    /**
     * 没有网络时提示；从第一页加载时显示无网络视图
     *
     * @return true表示本次加载到此为止
     */
    public boolean handleNetError(boolean firstPage, Handler handler, PullToRefreshListView listView) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            return false;
        }
        ToastAndNavHelper.showToastById(getActivity(), R.string.net_not_used_please_wite);
        if (firstPage) {
            showNoNet();
        } else {
            loadingView.setVisibility(View.GONE);
        }
        if (listView != null) {
            postRefreshComplete(handler, new RefreshCompleteRunnable(this, listView));
        }
        return true;
    }

    public boolean handleNoNetwork(boolean firstPage, Handler handler, PullToRefreshListView listView) {
        return handleNetError(firstPage, handler, listView);
    }
}
