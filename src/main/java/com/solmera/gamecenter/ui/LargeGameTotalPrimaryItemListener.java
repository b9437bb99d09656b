package com.solmera.gamecenter.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a tap on the inline type list of the large-game screen. It follows the same steps as the
 * floating-indicator variant but leaves the indicator's visibility alone. A changed position
 * updates typeIndex, brandId and typeName, requests a reload, scrolls back to the top, marks the
 * entry and logs an event.
 */
class LargeGameTotalPrimaryItemListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final LargeGameTotalFragment fragment;

    LargeGameTotalPrimaryItemListener(LargeGameTotalFragment largegametotalfragment)
    {
        super();
        fragment = largegametotalfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // A repeat tap on the current type is ignored.
        if(fragment.typeIndex != i)
        {
            fragment.loadDone = false;
            fragment.typeIndex = i;
            // Position 0 means no type filter, so both values become empty strings.
            if(i == 0)
            {
                fragment.brandId = "";
                fragment.typeName = "";
            } else
            {
                fragment.brandId = fragment.typeItems.get(i).getCode();
                fragment.typeName = fragment.typeItems.get(i).getTitle();
            }
            fragment.loadData(false, true, true);
            fragment.stickyNavLayout.scrollTo(0, 0);
            fragment.gameListView.setSelection(0);
            fragment.typeAdapter.setDisplayMode(i);
            com.umeng.analytics.MobclickAgent.onEvent(fragment.activity, "largeGameTotalSubItemClick");
        }
    }
}
