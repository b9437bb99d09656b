/*
 * Pauses image loading during scrolling of the large-game list and triggers the next page when the
 * user stops at the bottom. Without network it only shows a toast and returns. The footerAdded
 * flag keeps the footer from being added twice until it is cleared.
 */
package com.solmera.gamecenter.ui;

import android.widget.AbsListView;

import com.android.volley.http.cache.ImageCacheManager;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;

class LargeGameTotalScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final LargeGameTotalFragment fragment;

    LargeGameTotalScrollListener(LargeGameTotalFragment largegametotalfragment)
    {
        super();
        fragment = largegametotalfragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // This check runs on every state change, including the start of a scroll. With no network
        // the toast appears each time, and the image lock state and the load-more are left
        // untouched.
        if(!NetworkUtils.isNetworkAvailable(fragment.getActivity()))
        {
            ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.net_not_used_please_wite);
            return;
        }
        // When idle, image loading resumes and rows redraw; any other state keeps
        // images locked.
        if(i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            ImageCacheManager.getInstance().unLock();
            fragment.gameAdapter.notifyDataSetChanged();
            if(abslistview.getLastVisiblePosition() == abslistview.getCount() - 1 && !fragment.footerAdded)
            {
                fragment.gameListView.addFooterView(fragment.loadMoreView);
                // Unlike the other list screens, the flag is set before loadData is called.
                fragment.footerAdded = true;
                fragment.loadData(false, false, false);
            }
        } else
        {
            ImageCacheManager.getInstance().lock();
        }
    }
}
