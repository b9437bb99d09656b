/*
 * Page-change listener for the game update pager that takes no action. The scroll callbacks are
 * empty, and onPageSelected switches on the position with only a default case that breaks.
 */
package com.solmera.gamecenter.activity;

import android.support.v4.view.ViewPager;

class GameUpdatePageListener implements ViewPager.OnPageChangeListener {
    final GameUpdateMainActivity activity;

    GameUpdatePageListener(GameUpdateMainActivity a) {
        activity = a;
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
            default:
                break;
        }

    }

}
