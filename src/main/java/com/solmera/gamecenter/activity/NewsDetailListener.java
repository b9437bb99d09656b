/*
 * Loads one news article into NewsDetailActivity. It shows the loader on start, stores the article
 * on the activity and calls showNews on success, and shows a toast and the failed view when the
 * response has no article or the request fails.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.NewsDetailModel;
import com.solmera.gamecenter.util.ToastAndNavHelper;

/**
 * 获取新闻详情数据监听器
 */
class NewsDetailListener extends JsonHttpListener {
    final NewsDetailActivity activity;

    NewsDetailListener(NewsDetailActivity activity) {
        super(NewsDetailModel.class);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object object) {
        handleNewsDetail((NewsDetailModel) object);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    protected void handleNewsDetail(NewsDetailModel model) {
        // requesting is cleared on every outcome, success, missing data and failure, so it cannot
        // stay set after a response.
        activity.requesting = false;
        if (model == null || model.getData() == null || model.getData().getNews() == null) {
            activity.showLoadFailed();
            ToastAndNavHelper.showToastById(activity.context, R.string.no_data_loading);
            return;
        }
        // newsModel must be assigned before showNews is called. NewsPraiseListener also reads it
        // later to compute the displayed praise count.
        activity.newsModel = model.getData().getNews();
        activity.showNews();
        activity.loadingView.setVisibility(View.GONE);
        activity.noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(VolleyError volleyError, Throwable throwable) {
        super.onFailure(volleyError, throwable);
        activity.requesting = false;
        ToastAndNavHelper.showToastById(activity.context, R.string.no_data_loading);
        // The failure path does not hide loadingView here.
        activity.showLoadFailed();
    }
}
