/*
 * Tracks which tab of the large-game pager is selected and tells the activity to load it. Only
 * selection is acted on.
 */
package com.solmera.gamecenter.activity;

import android.support.v4.view.ViewPager;

/**
 * Remembers the selected tab and lets its fragment load.
 */
class LargePageChangeListener implements ViewPager.OnPageChangeListener {
    final LargeGameActivity activity;

    LargePageChangeListener(LargeGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored before notifyCurrentPageSelected runs, so the notification reads the
        // new page.
        activity.currentPageIndex = position;
        activity.notifyCurrentPageSelected();
    }
}
