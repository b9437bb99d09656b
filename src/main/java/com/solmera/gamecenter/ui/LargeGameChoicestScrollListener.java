/*
 * Scroll listener for the choicest list that locks image loading while the list moves and starts
 * the next page load when scrolling stops on the last row.
 */
package com.solmera.gamecenter.ui;

import android.widget.AbsListView;

import com.android.volley.http.cache.ImageCacheManager;

class LargeGameChoicestScrollListener implements AbsListView.OnScrollListener {

	final LargeGameChoicestFragment fragment;

	LargeGameChoicestScrollListener(final LargeGameChoicestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {

		if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
			// On idle the image cache is unlocked and the adapter binds its rows again, after the
			// cache was locked during the scroll.
			ImageCacheManager.getInstance().unLock();
			fragment.appAdapter.notifyDataSetChanged();
			// Reaching the last row starts one next-page load. refreshing blocks repeats until
			// the load listener clears it.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				if (fragment.refreshing)
					return;
				fragment.listView.addFooterView(fragment.loadMoreView);
				fragment.loadData(false, false);
				fragment.refreshing = true;
			}
		} else {
			// Any state other than idle, such as a touch scroll or a fling, locks the image cache.
			ImageCacheManager.getInstance().lock();
		}
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {

	}
}
