/*
 * Tracks which news tab is selected and asks the activity to select that page. Scroll events are
 * ignored.
 */
package com.solmera.gamecenter.activity;

import android.support.v4.view.ViewPager;

/**
 * Remembers the selected news tab and lets its fragment load.
 */
class NewsPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsActivity activity;

    NewsPageChangeListener(NewsActivity activity) {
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
        // defaultPosition is updated first, so selectDefaultPage works on the tab that was just
        // chosen.
        activity.defaultPosition = position;
        activity.selectDefaultPage();
    }
}
