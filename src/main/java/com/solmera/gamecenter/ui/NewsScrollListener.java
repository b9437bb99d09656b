/*
 * Pauses image loading while the news list moves and loads the next page when the user stops at
 * the bottom. The refreshing flag blocks repeat requests until NewsHttpListener clears it.
 */
package com.solmera.gamecenter.ui;

import android.widget.AbsListView;

import com.android.volley.http.cache.ImageCacheManager;

class NewsScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final NewsFragment fragment;

    NewsScrollListener(NewsFragment newsfragment)
    {
        super();
        fragment = newsfragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // When idle, unlock images and redraw. Other states lock.
        if(i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            ImageCacheManager.getInstance().unLock();
            fragment.newsAdapter.notifyDataSetChanged();
            // Count includes the footer, so this needs the very last row to be visible.
            if(abslistview.getLastVisiblePosition() == abslistview.getCount() - 1 && !fragment.refreshing)
            {
                fragment.newsListView.addFooterView(fragment.loadMoreView);
                fragment.loadNews(false, false);
                // Set after the request is started; cleared by NewsHttpListener on success and on
                // failure.
                fragment.refreshing = true;
            }
        } else
        {
            ImageCacheManager.getInstance().lock();
        }
    }
}
