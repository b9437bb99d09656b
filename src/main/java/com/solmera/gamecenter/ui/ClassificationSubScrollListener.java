/*
 * Locks the shared ImageCacheManager while the list moves and unlocks it once scrolling stops,
 * then redraws the adapter's rows.
 */
package com.solmera.gamecenter.ui;

import android.widget.AbsListView;

import com.android.volley.http.cache.ImageCacheManager;

class ClassificationSubScrollListener implements AbsListView.OnScrollListener {

    final ClassificationSubFragment fragment;

    ClassificationSubScrollListener(ClassificationSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ImageCacheManager.getInstance().unLock();
            fragment.adapter.notifyDataSetChanged();
            // When the list comes to rest with its last position visible, the next page is
            // requested with false. For example, this happens when the last visible position is 19
            // and the count is 20.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                fragment.loadData(false);
            }
        } else {
            ImageCacheManager.getInstance().lock();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }


}
