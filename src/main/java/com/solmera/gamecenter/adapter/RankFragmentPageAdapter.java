package com.solmera.gamecenter.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solmera.gamecenter.ui.RankingNetGameFragment;
import com.solmera.gamecenter.ui.RankingSingleGameFragment;
import com.solmera.gamecenter.ui.RankingTotalFragment;
import com.solmera.gamecenter.ui.RankingUpFragment;

public class RankFragmentPageAdapter extends CustomFragmentPageAdapter {

    public RankFragmentPageAdapter(Activity activity, String[] titles, FragmentManager fm, Bundle bundle) {
        super(activity, titles, fm);
        // There are four ranking pages in this order: RankingUp, single game, net game, total. The
        // titles must follow this order.
        addFragment(new RankingUpFragment());
        addFragment(new RankingSingleGameFragment());
        addFragment(new RankingNetGameFragment());
        addFragment(new RankingTotalFragment());
    }

}
