/*
 * Pull-to-refresh callbacks for ActiveCenterFragment: a pull down restarts paging from page 1, and
 * a pull up asks for more with the paging state unchanged.
 */
package com.solmera.gamecenter.ui;

import android.widget.ListView;

import com.solmera.gamecenter.widgets.pulltorefresh.PullToRefreshBase;

class ActiveCenterRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final ActiveCenterFragment fragment;

	ActiveCenterRefreshListener(final ActiveCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
		// These are reset before loadData so that a list that had reached its end can load again.
		fragment.page = 1;
		fragment.noMoreData = false;
		fragment.loadData(false, true);
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
		fragment.loadData(false, false);
	}
}
