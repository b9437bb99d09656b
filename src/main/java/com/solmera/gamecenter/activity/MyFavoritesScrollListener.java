package com.solmera.gamecenter.activity;

import android.widget.AbsListView;

import com.android.volley.http.cache.ImageCacheManager;

class MyFavoritesScrollListener implements AbsListView.OnScrollListener {
    final MyFavoritesActivity activity;

    MyFavoritesScrollListener(MyFavoritesActivity paramMyFavoritesActivity) {
        this.activity = paramMyFavoritesActivity;
    }

    @Override
    public void onScroll(AbsListView view, int i, int j,
                         int k) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // The image cache is unlocked and the list refreshed only when scrolling stops, and it stays
        // locked while the list moves. The next page loads when the last row is visible.
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ImageCacheManager.getInstance().unLock();
            activity.favoritesAdapter.notifyDataSetChanged();
            if (absListView.getLastVisiblePosition() == absListView.getCount() - 1)
                activity.loadFavorites();
        } else {
            ImageCacheManager.getInstance().lock();
        }
    }
}
