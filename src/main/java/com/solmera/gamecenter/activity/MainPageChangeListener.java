/*
 * Sets the sliding menu's touch mode above the content whenever the main pager lands on a page.
 * Page 0 gets mode 1 and every other page gets mode 0. The scroll callbacks do nothing.
 */
package com.solmera.gamecenter.activity;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            // For example, the first page sets mode 1, and moving to page 2 sets mode 0.
            case 0:
                activity.slidingMenu.setTouchModeAbove(1);
                break;
            default:
                activity.slidingMenu.setTouchModeAbove(0);
                break;
        }
    }
}
