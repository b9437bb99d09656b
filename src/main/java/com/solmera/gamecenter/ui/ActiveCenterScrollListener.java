/*
 * Pauses image loading while the activity list moves and loads the next page once the user stops
 * at the bottom. A shared hasLoaded flag on the fragment lets the load-more run once.
 */
package com.solmera.gamecenter.ui;

import android.widget.AbsListView;

import com.android.volley.http.cache.ImageCacheManager;

class ActiveCenterScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final ActiveCenterFragment fragment;

    ActiveCenterScrollListener(ActiveCenterFragment activecenterfragment)
    {
        super();
        fragment = activecenterfragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // When idle, images unlock and the list redraws; any other state locks.
        if(i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            ImageCacheManager.getInstance().unLock();
            fragment.adapter.notifyDataSetChanged();
            // The last visible position equals getCount() - 1 only when the final row, footers
            // included, is on screen.
            if(abslistview.getLastVisiblePosition() == abslistview.getCount() - 1 && !fragment.hasLoaded)
            {
                fragment.listView.addFooterView(fragment.footerView);
                fragment.loadData(false, false);
                // Set after the request is issued. Nothing here clears it, so this listener
                // triggers no further page until the fragment resets the flag.
                fragment.hasLoaded = true;
            }
        } else
        {
            ImageCacheManager.getInstance().lock();
        }
    }
}
