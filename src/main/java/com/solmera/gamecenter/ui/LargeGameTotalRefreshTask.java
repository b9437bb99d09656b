/*
 * Runnable that, when run, ends the pull-to-refresh animation of LargeGameTotalFragment's list.
 */
package com.solmera.gamecenter.ui;

class LargeGameTotalRefreshTask implements Runnable {

	final LargeGameTotalFragment fragment;

	LargeGameTotalRefreshTask(final LargeGameTotalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshList.onRefreshComplete();
	}
}
