package com.solmera.gamecenter.ui;

import android.view.View;
import android.widget.AdapterView;

class LargeGameTotalSecondaryHideListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final LargeGameTotalFragment fragment;

    /**
     * Twin of LargeGameTotalSecondaryItemListener; the only extra step is hiding
     * floatIndicatorLayout.
     */
    LargeGameTotalSecondaryHideListener(LargeGameTotalFragment largegametotalfragment)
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
            // Position 0 clears brandName.
            if(i == 0)
                fragment.brandName = "";
            else
                fragment.brandName = fragment.brandItems.get(i);
            fragment.loadData(false, true, true);
            fragment.stickyNavLayout.scrollTo(0, 0);
            fragment.gameListView.setSelection(0);
            fragment.brandAdapter.setDisplayMode(i);
            // The floating indicator closes after the selection is applied.
            fragment.floatIndicatorLayout.setVisibility(View.GONE);
            com.umeng.analytics.MobclickAgent.onEvent(fragment.activity, "largeGameTotalSubItemClick");
        }
    }
}
