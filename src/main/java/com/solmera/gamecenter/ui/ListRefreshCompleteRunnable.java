package com.solmera.gamecenter.ui;

import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshListView;

/**
 * Runnable whose run() only calls onRefreshComplete() on the list view given at construction.
 */
class ListRefreshCompleteRunnable implements Runnable {

    final BaseFragment fragment;
    final PullToRefreshListView listView;

    ListRefreshCompleteRunnable(BaseFragment fragment, PullToRefreshListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.onRefreshComplete();
    }
}
