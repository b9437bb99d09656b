/*
 * Opens the game detail screen for a tapped game row. It sends the package name, a relativeCount
 * of 0 and the fragment's fromModule, and starts the activity from the fragment's host activity.
 */
package com.solmera.gamecenter.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmera.gamecenter.activity.DetailActivity;
import com.solmera.gamecenter.model.AppRes;

class LargeGameTotalAppClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final LargeGameTotalFragment fragment;

    LargeGameTotalAppClickListener(LargeGameTotalFragment largegametotalfragment)
    {
        super();
        fragment = largegametotalfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The cast holds only while the game list's adapter serves AppRes items.
        AppRes item = (AppRes)adapterview.getAdapter().getItem(i);
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), DetailActivity.class);
        intent.putExtra("packagename", item.getF_packagename());
        intent.putExtra("relativeCount", 0);
        intent.putExtra("from_module", fragment.fromModule);
        fragment.getActivity().startActivity(intent);
    }
}
