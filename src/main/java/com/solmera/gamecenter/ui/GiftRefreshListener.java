/*
 * A pull down resets page to 1 and clears noMoreData before loading with false and true, so the
 * gift list restarts from its first page.
 */
package com.solmera.gamecenter.ui;

import android.widget.ListView;

import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;

class GiftRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final GiftFragment fragment;

    GiftRefreshListener(GiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 1;
        fragment.noMoreData = false;
        fragment.loadData(false, true);
    }
}
