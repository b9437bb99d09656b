/*
 * Handles taps in the association list. Position 0 is the header showing the selected app and
 * opens its detail page with module code "61310". Every other position runs a search for the
 * matching suggestion text.
 */
package com.solmera.gamecenter.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 关联搜索点击监听器
 *
 */
class SearchKeywordClickListener implements AdapterView.OnItemClickListener {
    final SearchActivty activity;

    SearchKeywordClickListener(SearchActivty paramSearchActivity) {
        this.activity = paramSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
        if (paramInt == 0) {
            // getSelectedApp must not return null here, and an app with no name makes the header
            // tap do nothing.
            if (this.activity.getSelectedApp().getF_appname() == null)
                return;
            HashMap localHashMap = new HashMap();
            localHashMap.put("packagename", this.activity.getSelectedApp()
                    .getF_packagename());
            localHashMap.put("from_module", "61310");
            this.activity.launchActivity(DetailActivity.class, localHashMap);
        } else {
            // Rows after the header are offset by one, so tapping position 3 searches the text at
            // associateData index 2.
            this.activity
                    .doSearch(((HashMap) this.activity.associateData.get(paramInt - 1))
                            .get("ItemText").toString());
        }
    }
}
