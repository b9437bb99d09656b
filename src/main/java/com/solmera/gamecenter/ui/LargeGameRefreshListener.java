package com.solmera.gamecenter.ui;

import android.widget.ListView;

import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;

/**
 * onPullDownToRefresh loads with true as the second argument and onPullUpToRefresh with false.
 * Neither resets page or noMoreData.
 */
class LargeGameRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final LargeGameChoicestFragment fragment;

    LargeGameRefreshListener(LargeGameChoicestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData(false, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData(false, false);
    }
}
