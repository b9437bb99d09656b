package com.solmera.gamecenter.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.solmera.gamecenter.ui.GameIgnoredFragment;
import com.solmera.gamecenter.ui.GameUpdatedFragment;

public class GameUpdateMainFragmentPageAdapter extends CustomFragmentPageAdapter {

    public GameUpdateMainFragmentPageAdapter(Activity activity, String[] titles, FragmentManager fm) {
        super(activity, titles, fm);

        // Page 0 is GameUpdatedFragment and page 1 is GameIgnoredFragment. The titles follow this
        // order.
        addFragment(new GameUpdatedFragment());
        addFragment(new GameIgnoredFragment());
    }

}
