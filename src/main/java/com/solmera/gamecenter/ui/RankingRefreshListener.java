/*
 * Connects the ranking list's pull gestures to loadData, with true as the second argument on
 * pull-down and false on pull-up.
 */
package com.solmera.gamecenter.ui;

import android.widget.ListView;

import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;

class RankingRefreshListener
    implements PullToRefreshBase.OnRefreshListener2<ListView>
{

    final RankingFragment fragment;

    RankingRefreshListener(RankingFragment rankingfragment)
    {
        super();
        fragment = rankingfragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // Pull-down passes true, which reaches RankingHttpListener as refresh and replaces the
        // list.
        fragment.loadData(false, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        fragment.loadData(false, false);
    }
}
