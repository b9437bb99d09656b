package com.solmera.gamecenter.ui;

import android.widget.ListView;

import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;

class GiftRefreshListener implements PullToRefreshBase.e<ListView> {

    final GiftFragment fragment;

    GiftRefreshListener(GiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        // Restarts from page 1 and clears noMoreData before loading.
        fragment.page = 1;
        fragment.noMoreData = false;
        fragment.loadData(false, true);
    }
}
