/*
 * Click listener for the guide pager that leaves the guide by calling enterMainActivity on the
 * activity that owns the pager adapter.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

class GuideNextClickListener implements View.OnClickListener {
    final GuideActivity.GuidePagerAdapter host;

    GuideNextClickListener(GuideActivity.GuidePagerAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.activity.enterMainActivity();
    }
}
