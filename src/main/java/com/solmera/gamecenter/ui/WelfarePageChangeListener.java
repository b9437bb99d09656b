/*
 * Keeps the welfare tab strip in step with the pager. Page 0 highlights the gift marker, page 1
 * the active marker, and any other position changes nothing.
 */
package com.solmera.gamecenter.ui;

import android.support.v4.view.ViewPager;

import com.solmera.gamecenter.R;

class WelfarePageChangeListener
    implements ViewPager.OnPageChangeListener
{

    final WelfareFragment fragment;

    WelfarePageChangeListener(WelfareFragment welfarefragment)
    {
        super();
        fragment = welfarefragment;
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        // Case order must follow the pager's page order: gift first, then active.
        switch(i)
        {
        case 0:
            fragment.highlightTab(R.id.welfare_gift_diviver);
            break;
        case 1:
            fragment.highlightTab(R.id.welfare_active_diviver);
            break;
        default:
            break;
        }
    }
}
