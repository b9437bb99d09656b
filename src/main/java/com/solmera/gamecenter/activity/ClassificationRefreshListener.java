package com.solmera.gamecenter.activity;

import android.widget.ListView;

import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;

class ClassificationRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ClassificationActivity activity;

    ClassificationRefreshListener(ClassificationActivity classificationActivity) {
        activity = classificationActivity;
    }

    /**
     * Clears noMoreData before reloading from the start, so paging can continue after an earlier
     * end.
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
