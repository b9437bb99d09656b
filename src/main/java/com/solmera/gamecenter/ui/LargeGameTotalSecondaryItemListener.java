package com.solmera.gamecenter.ui;

import android.view.View;
import android.widget.AdapterView;

class LargeGameTotalSecondaryItemListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final LargeGameTotalFragment fragment;

    /**
     * Same flow as the primary listener, but for brandItems and brandIndex;
     * LargeGameTotalSecondaryHideListener repeats it.
     */
    LargeGameTotalSecondaryItemListener(LargeGameTotalFragment largegametotalfragment)
    {
        super();
        fragment = largegametotalfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        if(fragment.brandIndex != i)
        {
            fragment.loadDone = false;
            fragment.brandIndex = i;
            // Position 0 clears brandName; any other position reads brandItems.
            if(i == 0)
                fragment.brandName = "";
            else
                fragment.brandName = fragment.brandItems.get(i);
            // Runs only after brandIndex and brandName are updated.
            fragment.loadData(false, true, true);
            fragment.stickyNavLayout.scrollTo(0, 0);
            fragment.gameListView.setSelection(0);
            fragment.brandAdapter.setDisplayMode(i);
            com.umeng.analytics.MobclickAgent.onEvent(fragment.activity, "largeGameTotalSubItemClick");
        }
    }
}
