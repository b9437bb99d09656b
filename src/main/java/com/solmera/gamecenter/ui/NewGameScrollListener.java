/*
 * Pauses image loading while the new-games list moves and asks for the next page when the user
 * stops at the bottom. The footerAdded flag, cleared again by NewGameHttpListener, blocks a second
 * request in the meantime.
 */
package com.solmera.gamecenter.ui;

import android.widget.AbsListView;

import com.android.volley.http.cache.ImageCacheManager;

class NewGameScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final NewGameFragment fragment;

    NewGameScrollListener(NewGameFragment newgamefragment)
    {
        super();
        fragment = newgamefragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // When idle, images unlock and rows redraw. Otherwise image loading stays
        // locked.
        if(i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            ImageCacheManager.getInstance().unLock();
            fragment.newGameAdapter.notifyDataSetChanged();
            // Count includes footers, so this is true only when the very last row is visible.
            if(abslistview.getLastVisiblePosition() == abslistview.getCount() - 1 && !fragment.footerAdded)
            {
                fragment.gameListView.addFooterView(fragment.loadMoreView);
                fragment.loadList(false, false);
                // Set after the request is started; NewGameHttpListener clears it on both success
                // and failure.
                fragment.footerAdded = true;
            }
        } else
        {
            ImageCacheManager.getInstance().lock();
        }
    }
}
