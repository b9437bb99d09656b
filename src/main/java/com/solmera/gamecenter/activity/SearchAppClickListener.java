/*
 * Opens DetailActivity for a tapped search result. It passes the app's package name and the
 * activity's current fromModule.
 */
package com.solmera.gamecenter.activity;

import android.view.View;
import android.widget.AdapterView;

import com.solmera.gamecenter.model.AppRes;

import java.util.HashMap;

/**
 * 搜索结果点击监听器
 *
 */
class SearchAppClickListener implements AdapterView.OnItemClickListener {
    final SearchActivty activity;

    SearchAppClickListener(SearchActivty paramSearchActivity) {
        this.activity = paramSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // The adapter's items must be AppRes objects, and a null item makes the click do nothing.
        AppRes appRes = (AppRes) parent.getAdapter().getItem(i);
        if (appRes != null) {
            HashMap map = new HashMap();
            map.put("packagename", appRes.getF_packagename());
            // fromModule is whatever the search listeners last set, for example "61200" after a
            // suggestion tap or "61300" after typing.
            map.put("from_module", this.activity.fromModule);
            this.activity.launchActivity(DetailActivity.class, map);
        }
    }
}
