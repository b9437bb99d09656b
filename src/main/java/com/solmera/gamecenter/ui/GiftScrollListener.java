/*
 * Locks the shared image cache while the gift list moves and unlocks it once scrolling stops, then
 * redraws the gift adapter's rows.
 */
package com.solmera.gamecenter.ui;

import android.widget.AbsListView;

import com.android.volley.http.cache.ImageCacheManager;

class GiftScrollListener implements AbsListView.OnScrollListener {

    final GiftFragment fragment;

    GiftScrollListener(GiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ImageCacheManager.getInstance().unLock();
            fragment.giftAdapter.notifyDataSetChanged();
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // loadingMore stops a second request while one is pending. The footer is added
                // before the load and the flag is set right after it, and GiftPageListener clears
                // both when the page answers or fails.
                if (!fragment.loadingMore) {
                    fragment.listView.addFooterView(fragment.footerView);
                    fragment.loadData(false, false);
                    fragment.loadingMore = true;
                }

            }
        } else {
            ImageCacheManager.getInstance().lock();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }


}
