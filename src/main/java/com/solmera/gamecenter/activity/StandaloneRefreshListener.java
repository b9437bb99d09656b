package com.solmera.gamecenter.activity;

import android.widget.ListView;

import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;

class StandaloneRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final StandaloneActivity activity;

    StandaloneRefreshListener(StandaloneActivity standaloneActivity) {
        activity = standaloneActivity;
    }

    /**
     * Clears noMoreData before reloading from the start, so paging can work again after an
     * earlier end was reached.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.noMoreData = false;
        activity.loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
