package com.solmera.gamecenter.ui;

import android.widget.ListView;

import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;

/**
 * Restarts the news list on a pull: the page goes back to 1 and hasMore is cleared before
 * loadNews(false, true). Clearing hasMore undoes the end-of-list mark that NewsHttpListener sets
 * on an empty page.
 */
class NewsRefreshListener
    implements PullToRefreshBase.OnRefreshListener<ListView>
{

    final NewsFragment fragment;

    NewsRefreshListener(NewsFragment newsfragment)
    {
        super();
        fragment = newsfragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // Both resets must come before the call so the reload starts fresh.
        fragment.page = 1;
        fragment.hasMore = false;
        fragment.loadNews(false, true);
    }
}
