/*
 * A pull down clears noMore and reloads with true, so paging can resume after the end was reached.
 * A pull up does nothing.
 */
package com.solmera.gamecenter.ui;

import android.widget.ListView;

import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;

class ClassificationSubRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ClassificationSubFragment fragment;

    ClassificationSubRefreshListener(ClassificationSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.noMore = false;
        fragment.loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
