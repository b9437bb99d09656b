/*
 * Tracks which tab of the download manager pager is selected. Only selection is acted on; scroll
 * events are ignored.
 */
package com.solmera.gamecenter.activity;

import android.support.v4.view.ViewPager;

/**
 * Remembers the selected tab and refreshes its list.
 */
class DownloadPageChangeListener implements ViewPager.OnPageChangeListener {
    final DownloadManagerActivity activity;

    DownloadPageChangeListener(DownloadManagerActivity activity) {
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
        // The position is stored before changePageByPosition runs, so the refresh uses the newly
        // selected tab.
        activity.defaultPosition = position;
        activity.changePageByPosition();
    }
}
