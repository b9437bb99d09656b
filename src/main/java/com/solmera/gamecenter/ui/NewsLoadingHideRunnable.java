/*
 * Ends the news list's pull-to-refresh indicator when run.
 */
package com.solmera.gamecenter.ui;

class NewsLoadingHideRunnable
    implements Runnable
{

    final NewsFragment fragment;

    NewsLoadingHideRunnable(NewsFragment newsfragment)
    {
        super();
        fragment = newsfragment;
    }

    @Override
    public void run()
    {
        fragment.refreshList.onRefreshComplete();
    }
}
