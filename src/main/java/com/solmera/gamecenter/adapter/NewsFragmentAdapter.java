package com.solmera.gamecenter.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.ui.NewsFragment;

public class NewsFragmentAdapter extends CustomFragmentPageAdapter {

    public NewsFragmentAdapter(Activity activity, String[] titles, FragmentManager fm) {
        super(activity, titles, fm);

        NewsFragment mNewsFragment = new NewsFragment();
        NewsFragment mActiveFragment = new NewsFragment();
        Bundle bundle = new Bundle();
        Bundle bundle2 = new Bundle();
        // Tags 1 and 2 tell the two NewsFragment pages apart. These tags start at 1, while the
        // download tabs start at 0.
        bundle.putInt(AnalyticsConstants.TAB_TAG_EXTRA, 1);
        bundle2.putInt(AnalyticsConstants.TAB_TAG_EXTRA, 2);
        mNewsFragment.setArguments(bundle);
        mActiveFragment.setArguments(bundle2);
        // mNewsFragment is page 0 and mActiveFragment is page 1. The titles array follows this
        // order.
        addFragment(mNewsFragment);
        addFragment(mActiveFragment);
    }

}
