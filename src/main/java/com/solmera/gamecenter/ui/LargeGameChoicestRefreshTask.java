/*
 * Runnable that, when run, ends the pull-to-refresh animation on LargeGameChoicestFragment's list.
 */
package com.solmera.gamecenter.ui;

class LargeGameChoicestRefreshTask implements Runnable {

	final LargeGameChoicestFragment fragment;

	LargeGameChoicestRefreshTask(final LargeGameChoicestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshListView.onRefreshComplete();
	}
}
