/*
 * Keeps ClassificationMainActivity's subtitle strip and title in step with the ViewPager. When a
 * page is selected, its index becomes navAdapter's display mode and that item's title is shown in
 * titleView; scroll callbacks are ignored.
 */
package com.solmera.gamecenter.activity;

import android.support.v4.view.ViewPager;

/**
 * 子板块（类别）ViewPager状态改变监听
 */
class ClassificationPageChangeListener implements ViewPager.OnPageChangeListener {

    final ClassificationMainActivity activity;

    ClassificationPageChangeListener(ClassificationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        activity.navAdapter.setDisplayMode(arg0);
        activity.titleView.setText(activity.navAdapter.getItem(arg0).title);
    }

}
