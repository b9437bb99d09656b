package com.solmera.gamecenter.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.ui.DownloadFragment;

/**
 * Two download tabs built from the same fragment class. They are told apart only by TAB_TAG_EXTRA.
 */
public class DownloadManagerFragmentAdapter extends CustomFragmentPageAdapter {

    public DownloadManagerFragmentAdapter(Activity activity, String[] titles, FragmentManager fm) {
        super(activity, titles, fm);
        DownloadFragment mDownLoadingFragment = new DownloadFragment();
        DownloadFragment mDownLoadedFragment = new DownloadFragment();

        Bundle downloadingBundle = new Bundle();
        Bundle downloadedBundle = new Bundle();
        // Tag 0 goes to the first page and tag 1 to the second, matching the add order below.
        downloadingBundle.putInt(AnalyticsConstants.TAB_TAG_EXTRA, 0);
        mDownLoadingFragment.setArguments(downloadingBundle);


        downloadedBundle.putInt(AnalyticsConstants.TAB_TAG_EXTRA, 1);
        mDownLoadedFragment.setArguments(downloadedBundle);

        // The add order fixes the page order, which the titles array has to follow.
        addFragment(mDownLoadingFragment);
        addFragment(mDownLoadedFragment);

    }

}
