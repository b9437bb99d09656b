/*
 * Handles a tap on the type list in the floating indicator. When the tapped position differs from
 * the current typeIndex, it stores the new type filter, requests a reload, hides the indicator,
 * and scrolls the sticky layout and game list back to the top. It also marks the chosen entry and
 * logs an analytics event.
 */
package com.solmera.gamecenter.ui;

import android.view.View;
import android.widget.AdapterView;

class LargeGameTotalPrimaryHideListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final LargeGameTotalFragment fragment;

    LargeGameTotalPrimaryHideListener(LargeGameTotalFragment largegametotalfragment)
    {
        super();
        fragment = largegametotalfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Tapping the already-selected type does nothing, so no duplicate reload is sent.
        if(fragment.typeIndex != i)
        {
            fragment.loadDone = false;
            fragment.typeIndex = i;
            // Position 0 clears both filter values to empty strings; any other position takes its
            // code and title from typeItems at the same index.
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
            // GONE, so the floating indicator also gives up its layout space.
            fragment.floatIndicatorLayout.setVisibility(View.GONE);
            // Reset both scroll positions so the reloaded list is shown from its first row.
            fragment.stickyNavLayout.scrollTo(0, 0);
            fragment.gameListView.setSelection(0);
            fragment.typeAdapter.setDisplayMode(i);
            com.umeng.analytics.MobclickAgent.onEvent(fragment.activity, "largeGameTotalSubItemClick");
        }
    }
}
