/*
 * Runs a search for a tapped hot-search suggestion. It first sets fromModule to "61200" and passes
 * it to the result adapter, so the results report that origin.
 */
package com.solmera.gamecenter.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 搜索建议点击监听器
 *
 */
class SearchSuggestClickListener implements AdapterView.OnItemClickListener {
    final SearchActivty activity;

    SearchSuggestClickListener(SearchActivty paramSearchActivity) {
        this.activity = paramSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // SearchTextWatcher keeps "61200" instead of replacing it with "61300", so this origin
        // survives later edits to the search text.
        this.activity.fromModule = "61200";
        this.activity.resultAdapter.setFromModule(this.activity.fromModule);
        // The position indexes hotSearchItems directly, so the list must have no header rows ahead
        // of those items.
        this.activity.doSearch(((HashMap) this.activity.hotSearchItems.get(paramInt)).get("ItemText").toString());
    }
}
