/*
 * Controls image loading and paging for the topic list by scroll state. While scrolling, the image
 * cache is locked. When the list settles, it is unlocked, the rows are rebound, and
 * loadTopics(false) runs once the last row is visible.
 */
package com.solmera.gamecenter.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.android.volley.http.cache.ImageCacheManager;

class TopicScrollListener implements OnScrollListener {
    final TopicActivity activity;

    TopicScrollListener(TopicActivity topicActivity) {
        activity = topicActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            ImageCacheManager.getInstance().unLock();
            activity.topicAdapter.notifyDataSetChanged();
            int position = view.getLastVisiblePosition();
            // With 15 rows, a last visible position of 14 requests the next page.
            if (position == (view.getCount() - 1)) {
                activity.loadTopics(false);
            }
        } else {
            ImageCacheManager.getInstance().lock();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
