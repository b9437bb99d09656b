/*
 * Handles one paged request for a category's game list on behalf of ClassificationActivity,
 * reading and writing that activity's fields directly. onStart marks the activity as loading, adds
 * the footer view, and shows the loading view while the list is still empty. The response text
 * goes through parseInfo into a ClassificationInfoRes and then to handleResult, or the error goes
 * to onFailure. Both outcomes first call activity.onLoadComplete. They then either add the apps to
 * the adapter and advance pageNo, mark that no more data exists, or show the load-failed layout.
 */
package com.solmera.gamecenter.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.log.Tracer;
import com.solmera.gamecenter.model.ClassificationInfoRes;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;

/**
 * 分类获取更多游戏数据回调
 */
class ClassificationInfoListener extends JsonHttpListener {

    final ClassificationActivity activity;

    ClassificationInfoListener(ClassificationActivity activity) {
        super(ClassificationInfoRes.class);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object response) {
        handleResult((ClassificationInfoRes) response);
    }

    @Override
    public Object parseResponse(String content) throws Throwable {
        return parseInfo(content);
    }

    @Override
    public void onStart() {
        activity.loading = true;
        activity.listView.addFooterView(activity.loadMoreView);
        // 如果是第一次请求数据，显示loading
        if (activity.appAdapter == null || activity.appAdapter.isEmpty()) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }
        super.onStart();
    }

    protected void handleResult(final ClassificationInfoRes classification) {
        activity.onLoadComplete();
        if (classification == null || classification.getData() == null
                || CollectionUtils.isEmpty(classification.getData().getApps())) {
            // With no apps returned and an empty list, nothing has loaded yet, so the failure
            // layout is shown. With items already listed, the empty result marks the end of the
            // data: a toast is shown and noMoreData is set.
            if (activity.appAdapter == null || activity.appAdapter.isEmpty()) {
                activity.showLoadFailed();
            } else {
                ToastAndNavHelper.showToastById(activity.context, R.string.donot_have_more_context);
                activity.noMoreData = true;
            }
        } else {
            // pageNo advances only when apps arrived, so an empty or failed response leaves it
            // unchanged.
            activity.pageNo++;
            if (activity.refreshing) {
                activity.appAdapter.appendApps(classification.getData().getApps());
            } else {
                activity.appAdapter.replaceApps(classification.getData().getApps());
            }

        }
    }

    @Override
    public void onFailure(VolleyError error, Throwable err) {
        activity.onLoadComplete();

        if (error != null) {
            ToastAndNavHelper.showToastById(activity, R.string.net_not_used_please_wite);
        } else if (err != null) {
            ToastAndNavHelper.showToastById(activity, R.string.data_fail_please_try);
        }
        // 如果列表中没有数据，显示加载失败布局
        if (activity.appAdapter.isEmpty()) {
            activity.showLoadFailed();
        }

        super.onFailure(error, err);
    }

    public ClassificationInfoRes parseInfo(String response) throws Throwable {
        ClassificationInfoRes classificationInfoRes = null;
        // Null or empty content returns null without parsing, and handleResult treats that like a
        // response with no apps.
        if (TextUtils.isEmpty(response)) {
            return classificationInfoRes;
        }
        Tracer.getInstance().debug("classification activity==" + response);
        classificationInfoRes = (ClassificationInfoRes) super.parseResponse(response);
        return classificationInfoRes;
    }
}
