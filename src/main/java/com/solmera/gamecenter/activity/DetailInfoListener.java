/*
 * Carries DetailActivity's detail request. The loading view is shown at start, and a parsed
 * DetailModel is passed to activity.handleDetail. On failure the loading view, download button
 * layout and app info layout are hidden, and the load-failed view, a toast and noDataView2 are
 * shown.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.DetailModel;
import com.solmera.gamecenter.util.ToastAndNavHelper;

/**
 * 逻辑业务：获取详情页App
 */
class DetailInfoListener extends JsonHttpListener {
     final DetailActivity activity;
     
     DetailInfoListener(DetailActivity activity2){
        super(DetailModel.class);
        this.activity = activity2;
    }
    @Override
    protected void onSuccess(Object response) {
        handleDetail((DetailModel) response);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    protected void handleDetail(final DetailModel apps) {
        activity.handleDetail(apps);
    }

    @Override
    public void onFailure(VolleyError error, Throwable err) {
        // The base failure handling runs before any of the activity's views change.
        super.onFailure(error, err);
        activity.loadingView.setVisibility(View.GONE);
        //当加载错误时显示加载失败视图
        activity.showLoadFailed();
        activity.downloadButtonLayout.setVisibility(View.GONE);
        activity.appInfoLayout.setVisibility(View.GONE);

        ToastAndNavHelper.showToastById(activity.context, R.string.no_data_loading);
        activity.noDataView2.setVisibility(View.VISIBLE);
    }
}
