package com.solmera.gamecenter.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solmera.gamecenter.ui.BaseFragment;
import com.solmera.gamecenter.ui.LargeGameChoicestFragment;
import com.solmera.gamecenter.ui.LargeGameTotalFragment;

/**
 * @说明 大型网游页面的viewpager适配器
 */
public class LargeGameFragmentAdapter extends CustomFragmentPageAdapter {

    public LargeGameFragmentAdapter(Activity activity, String[] titles,
                                    FragmentManager fm, String from_module) {
        super(activity, titles, fm);

        // Both pages are given this same Bundle instance, so each one carries the from_module
        // value passed in.
        Bundle bundle = new Bundle();
        bundle.putString("from_module", from_module);

        //精选Fragment
        BaseFragment largeGameChoicestFragment = new LargeGameChoicestFragment();
        largeGameChoicestFragment.setArguments(bundle);
        // The choicest page comes first and the total overview second. The titles array is indexed
        // in this order.
        addFragment(largeGameChoicestFragment);

        //游戏总览
        BaseFragment largeGameTotalFragment = new LargeGameTotalFragment();
        largeGameTotalFragment.setArguments(bundle);
        addFragment(largeGameTotalFragment);

    }
}
