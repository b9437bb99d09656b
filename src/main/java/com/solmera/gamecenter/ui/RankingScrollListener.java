/*
 * Pauses image loading while the ranking list moves and loads the next page when the user stops at
 * the bottom. The footerAdded flag, cleared by RankingHttpListener, keeps a second request from
 * starting meanwhile.
 */
package com.solmera.gamecenter.ui;

import android.widget.AbsListView;

import com.android.volley.http.cache.ImageCacheManager;

class RankingScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final RankingFragment fragment;

    RankingScrollListener(RankingFragment rankingfragment)
    {
        super();
        fragment = rankingfragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // When idle, images unlock and the list redraws; any scroll state locks.
        if(i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            ImageCacheManager.getInstance().unLock();
            fragment.adapter.notifyDataSetChanged();
            // Count includes the footer, so the last row itself must be visible.
            if(abslistview.getLastVisiblePosition() == abslistview.getCount() - 1 && !fragment.footerAdded)
            {
                fragment.listView.addFooterView(fragment.loadMoreView);
                fragment.loadData(false, false);
                // Set after loadData; RankingHttpListener resets it on both success and failure.
                fragment.footerAdded = true;
            }
        } else
        {
            ImageCacheManager.getInstance().lock();
        }
    }
}
