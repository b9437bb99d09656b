/*
 * Opens DetailActivity for a tapped hot-search app. It always passes the fixed module code "62000"
 * instead of the activity's fromModule.
 */
package com.solmera.gamecenter.activity;

import android.view.View;
import android.widget.AdapterView;

import com.solmera.gamecenter.model.AppRes;

import java.util.HashMap;

/**
 * 热搜点击监听器
 *
 */
class SearchHotAppClickListener implements AdapterView.OnItemClickListener {
    final SearchActivty activity;

    SearchHotAppClickListener(SearchActivty paramSearchActivity) {
        this.activity = paramSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
        // The adapter behind this list must hold AppRes items, and a null item makes the click do
        // nothing.
        AppRes localAppRes = (AppRes) paramAdapterView
                .getAdapter().getItem(paramInt);
        if (localAppRes != null) {
            HashMap localHashMap = new HashMap();
            localHashMap.put("packagename", localAppRes.getF_packagename());
            localHashMap.put("from_module", "62000");
            this.activity.launchActivity(DetailActivity.class, localHashMap);
        }
    }
}
