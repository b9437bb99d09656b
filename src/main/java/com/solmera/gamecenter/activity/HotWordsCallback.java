/*
 * Loads hot search words into the search screen. It reveals the hot-search section, converts the
 * second word group into "ItemText"/"ItemImage" maps appended to the activity's hotWords, copies
 * at most nine of them into hotSearchItems and hands those to the adapter. On failure, it shows a
 * toast and the failed view and resets searchState.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.HotSearchItemModel;
import com.solmera.gamecenter.model.HotSearchListModel;
import com.solmera.gamecenter.model.HotSearchModel;
import com.solmera.gamecenter.util.ToastAndNavHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 热搜数据监听器
 *
 */
class HotWordsCallback extends JsonHttpListener {
    final SearchActivty activity;

    HotWordsCallback(SearchActivty activity) {
        super(HotSearchModel.class);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object object) {
        handleHotSearch((HotSearchModel) object);
    }

    protected void handleHotSearch(HotSearchModel model) {
        // The section is shown and the loader hidden before the data check, so even an empty
        // response reveals the hot-search layout.
        this.activity.hotSearchLayout.setVisibility(View.VISIBLE);
        this.activity.loadingView.setVisibility(View.GONE);
        if (model.getData() == null || model.getData().getWord() == null) {
            return;
        }
        ArrayList<HotSearchListModel> localArrayList1 = model.getData().getWord();
        // Only the group at index 1 is used, so a response needs at least two groups, and group 0
        // is ignored.
        if (localArrayList1.size() > 1) {
            ArrayList<HotSearchItemModel> localArrayList2 = localArrayList1.get(1).getWords();
            for (int i = 0; i < localArrayList2.size(); i++) {
                HashMap<String, Object> localHashMap2 = new HashMap<String, Object>();
                localHashMap2.put("ItemImage", localArrayList2.get(i).getImg());
                localHashMap2.put("ItemText", localArrayList2.get(i).getF_appname());
                // hotWords is appended to without being cleared, so repeated responses accumulate
                // entries.
                this.activity.hotWords.add(localHashMap2);
            }
            int j;
            // The count is capped at nine. For example, 12 hot words give 9 displayed items and
            // raise hotWordOffset by 9, while 5 hot words give 5.
            if (this.activity.hotWords.size() > 9) {
                j = 9;
            } else {
                j = this.activity.hotWords.size();
            }
            // Items are taken from the start of hotWords, not from hotWordOffset.
            for (int k = 0; k < j; k++) {
                if (this.activity.hotWords.get(k) != null) {
                    this.activity.hotSearchItems.add(this.activity.hotWords.get(k));
                }
                // The offset advances even for null entries, so it counts positions consumed
                // rather than items shown.
                this.activity.hotWordOffset = (1 + this.activity.hotWordOffset);
            }
            this.activity.hotSearchAdapter.updateItems(false, this.activity.hotSearchItems);
        }
    }

    @Override
    public void onFailure(VolleyError volleyError, Throwable throwable) {
        super.onFailure(volleyError, throwable);
        this.activity.loadingView.setVisibility(View.GONE);
        ToastAndNavHelper.showToastById(this.activity, R.string.no_data_loading);
        this.activity.showLoadFailed();
        // Resetting searchState to 0 is the last step after the failure UI is shown.
        this.activity.searchState = 0;
    }
}
