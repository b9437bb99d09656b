package com.solmera.gamecenter.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solmera.gamecenter.ui.ClassificationFragment;
import com.solmera.gamecenter.ui.HomeFragment;
import com.solmera.gamecenter.ui.NewGameFragment;
import com.solmera.gamecenter.ui.RankFragment;
import com.solmera.gamecenter.ui.WelfareFragment;

public class MainFragmentPageAdapter extends CustomFragmentPageAdapter {

    public MainFragmentPageAdapter(Activity activity, String[] titles, FragmentManager fm, Bundle bundle) {
        super(activity, titles, fm);
        HomeFragment homeFragment = new HomeFragment();
        // The caller's bundle goes only to the home page. The other pages start without arguments.
        if (bundle != null) {
            homeFragment.setArguments(bundle);
        }
        // This add order is the main tab order: home, rank, classification, new games, welfare.
        addFragment(homeFragment);
        addFragment(new RankFragment());
        addFragment(new ClassificationFragment());
        addFragment(new NewGameFragment());
        addFragment(new WelfareFragment());
    }

}
