/*
 * Ties image loading in the classification list to scroll state. The shared ImageCacheManager is
 * locked while the list moves and unlocked once it settles.
 */
package com.solmera.gamecenter.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.android.volley.http.cache.ImageCacheManager;

class ClassificationScrollListener implements OnScrollListener {
    final ClassificationActivity activity;

    ClassificationScrollListener(ClassificationActivity classificationActivity) {
        activity = classificationActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            ImageCacheManager.getInstance().unLock();
            // Rebinds the visible rows after unlocking, so images skipped during the scroll are
            // requested again.
            activity.listAdapter.notifyDataSetChanged();
        } else {
            ImageCacheManager.getInstance().lock();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
