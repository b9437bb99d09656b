package com.solmera.gamecenter.ui;

import android.widget.ListView;

import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;

/**
 * a() loads with true as the second argument and b() with false. Neither resets page or
 * noMoreData.
 */
class LargeGameRefreshListener implements PullToRefreshBase.f<ListView> {

    final LargeGameChoicestFragment fragment;

    LargeGameRefreshListener(LargeGameChoicestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData(false, true);
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData(false, false);
    }
}
