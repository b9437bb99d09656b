package com.solmera.gamecenter.widgets;

import android.support.v4.view.ViewPager;

/**
 * An indicator of the pages of a ViewPager. It takes the pager's page-change listener slot and
 * forwards the events to the listener given through setOnPageChangeListener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	void setViewPager(ViewPager view);

	void bindViewPager(ViewPager view, int initialPosition);

	void setCurrentItem(int item);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/** Rebuilds the indicator from the pager's adapter. */
	void rebuildTabs();
}
