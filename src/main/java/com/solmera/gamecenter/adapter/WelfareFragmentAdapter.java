package com.solmera.gamecenter.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solmera.gamecenter.ui.ActiveCenterFragment;
import com.solmera.gamecenter.ui.GiftFragment;

/**
 * @说明 福利页面的viewpager适配器
 */
public class WelfareFragmentAdapter extends CustomFragmentPageAdapter {

    public WelfareFragmentAdapter(Activity activity, String[] titles, FragmentManager fm, Bundle bundle) {
        super(activity, titles, fm);
        // Page 0 is GiftFragment and page 1 is ActiveCenterFragment. The titles are indexed in
        // this order.
        addFragment(new GiftFragment());
        addFragment(new ActiveCenterFragment());
    }

}
