package com.solmera.gamecenter.ui;

import android.widget.ListView;

import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull down restarts from page 1 with noMoreData cleared. onPullUpToRefresh loads without
        // that reset, so page carries on.
        fragment.pageNo = 1;
        fragment.noMoreData = false;
        fragment.loadData(false, true);
        com.umeng.analytics.MobclickAgent.onEvent(fragment.activity, "homeRecommendPullToRefresh");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData(false, false);
    }
}
