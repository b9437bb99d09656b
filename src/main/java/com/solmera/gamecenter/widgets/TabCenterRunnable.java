package com.solmera.gamecenter.widgets;

import android.view.View;

/**
 * Scrolls the indicator so that the given tab sits in the middle.
 */
class TabCenterRunnable implements Runnable {
	final TabPageIndicator indicator;
	final View tab;

	TabCenterRunnable(TabPageIndicator indicator, View tab) {
		this.indicator = indicator;
		this.tab = tab;
	}

	@Override
	public void run() {
		final int scrollPos = tab.getLeft() - (indicator.getWidth() - tab.getWidth()) / 2;
		indicator.smoothScrollTo(scrollPos, 0);
		indicator.pendingScroll = null;
	}
}
