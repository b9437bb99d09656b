package com.solmera.gamecenter.activity;

import android.widget.ListView;

import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;

class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TopicActivity activity;

    TopicRefreshListener(TopicActivity topicActivity) {
        activity = topicActivity;
    }

    /**
     * Clears noMoreData and reloads topics from the start, so paging can resume after an earlier
     * end.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.noMoreData = false;
        activity.loadTopics(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
