package com.solmera.gamecenter.ui;

import android.widget.ListView;

import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;

/**
 * Connects the large-game list's pull gestures to loadData. Pull-down and pull-up make the same
 * call except for the second argument, which is true only on pull-down.
 */
class LargeGameTotalRefreshListener
    implements PullToRefreshBase.OnRefreshListener2<ListView>
{

    final LargeGameTotalFragment fragment;

    LargeGameTotalRefreshListener(LargeGameTotalFragment largegametotalfragment)
    {
        super();
        fragment = largegametotalfragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // Pull-down restarts from page 1; loadData clears loadDone when it reloads.
        fragment.loadData(false, true, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // Pull-up passes false as the second argument, so the current list is kept.
        fragment.loadData(false, false, false);
    }
}
