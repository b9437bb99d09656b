/*
 * Shows search-as-you-type associations. When the response has spelling suggestions or a matched
 * app, the suggestion rows are rebuilt in associateData. The app is bound into the list header,
 * mode is set to 1, and the adapter is refreshed. Otherwise the association list is hidden.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.SearchAssociatieModel;

import java.util.HashMap;

/**
 * 关联搜索数据监听器
 *
 */
class SearchAssociateListener extends JsonHttpListener {
    final SearchActivty activity;

    SearchAssociateListener(SearchActivty activity) {
        super(SearchAssociatieModel.class);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object o) {
        handleAssociations((SearchAssociatieModel) o);
    }

    protected void handleAssociations(SearchAssociatieModel model) {
        // The condition reads as (spellcheck non-empty) or (app non-null). model and
        // model.getData() are used without null checks.
        if ((model.getData().getSepllcheck() != null) && (model.getData().getSepllcheck().length != 0) || model.getData().getApp() != null) {

            String[] arrayOfString = model.getData().getSepllcheck();
            this.activity.noDataView.setVisibility(View.GONE);
            this.activity.associateListView.setVisibility(View.VISIBLE);
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Old rows are cleared before refilling, so suggestions from an earlier query never
            // remain.
            this.activity.associateData.clear();
            // 只有应用没有纠错词时列表为空
            if (arrayOfString != null) {
                for (int i = 0; i < arrayOfString.length; i++) {
                    // Each row gets a fresh map holding the local search_pic drawable id as its
                    // image and the suggestion as its text.
                    map = new HashMap<String, Object>();
                    map.put("ItemImage", Integer.valueOf(R.drawable.search_pic));
                    map.put("ItemText", arrayOfString[i]);
                    this.activity.associateData.add(map);
                }
            }
            AppRes localAppRes = model.getData().getApp();
            this.activity.mode = 1;
            // The header is bound even when the app is null, which happens when only spelling
            // suggestions came back.
            this.activity.bindAssociateItem(this.activity.headerView, localAppRes);
            this.activity.associateAdapter.notifyDataSetChanged();
            return;
        }
        // On this path associateData is left as it was, and only the list view is hidden.
        this.activity.associateListView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(VolleyError volleyError, Throwable throwable) {
        super.onFailure(volleyError, throwable);
    }
}
