package com.solmera.gamecenter.ui;

import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshListView;

/**
 * Runnable whose run() only calls onRefreshComplete() on the list view given at construction.
 */
class RefreshCompleteRunnable implements Runnable {

    final BaseFragment fragment;
    final PullToRefreshListView listView;

    RefreshCompleteRunnable(BaseFragment fragment, PullToRefreshListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.onRefreshComplete();
    }
}
