/*
 * Connects the new-games list's pull gestures to loadList, passing true as the second argument on
 * pull-down and false on pull-up.
 */
package com.solmera.gamecenter.ui;

import android.widget.ListView;

import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;

class NewGameRefreshListener
    implements PullToRefreshBase.OnRefreshListener2<ListView>
{

    final NewGameFragment fragment;

    NewGameRefreshListener(NewGameFragment newgamefragment)
    {
        super();
        fragment = newgamefragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        fragment.loadList(false, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        fragment.loadList(false, false);
    }
}
