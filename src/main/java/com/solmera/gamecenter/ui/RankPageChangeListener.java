/*
 * Keeps the rank tab strip in step with the pager: pages 0 to 3 each highlight one tab, and any
 * other position is ignored.
 */
package com.solmera.gamecenter.ui;

import android.support.v4.view.ViewPager;

import com.solmera.gamecenter.R;

class RankPageChangeListener
    implements ViewPager.OnPageChangeListener
{

    final RankFragment fragment;

    RankPageChangeListener(RankFragment rankfragment)
    {
        super();
        fragment = rankfragment;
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
        // Case order must match the page order of the pager: up, single, net, total.
        switch(i)
        {
        case 0:
            fragment.highlightTab(R.id.rand_up_tv);
            break;
        case 1:
            fragment.highlightTab(R.id.rand_single_tv);
            break;
        case 2:
            fragment.highlightTab(R.id.rand_net_tv);
            break;
        case 3:
            fragment.highlightTab(R.id.rand_total_tv);
            break;
        default:
            break;
        }
    }
}
