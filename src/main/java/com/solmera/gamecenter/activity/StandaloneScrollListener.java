/*
 * Controls image loading and paging for the standalone list by scroll state. The shared image
 * cache is locked while scrolling. When the list settles it is unlocked, the rows are rebound, and
 * the next page is requested if the last row is visible.
 */
package com.solmera.gamecenter.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.android.volley.http.cache.ImageCacheManager;

class StandaloneScrollListener implements OnScrollListener {

    final StandaloneActivity activity;

    StandaloneScrollListener(StandaloneActivity standaloneActivity) {
        activity = standaloneActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            ImageCacheManager.getInstance().unLock();
            activity.adapter.notifyDataSetChanged();
            int position = view.getLastVisiblePosition();
            // getCount covers every row the view holds, so the last index is count - 1. With 21
            // rows, position 20 triggers loadData(false).
            if (position == (view.getCount() - 1)) {
                activity.loadData(false);
            }
        } else {
            ImageCacheManager.getInstance().lock();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
