/*
 * Loads one page of apps for a classification sub-list. It shows a progress dialog while the list
 * is empty and a list footer in every case. finishLoadMore runs first on both success and failure,
 * before the result is judged. The fragment's refreshing flag decides whether a page replaces the
 * apps or is appended to them, and page advances only on a non-empty result.
 */
package com.solmera.gamecenter.ui;

import android.content.Context;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.ProgressJsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.ClassificationMainRes;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;

class ClassificationSubMainListener extends ProgressJsonHttpListener {

    final ClassificationSubFragment fragment;

    ClassificationSubMainListener(ClassificationSubFragment fragment, Context context) {
        // The context goes to the progress-capable base listener, whose showDialog is called from
        // onStart.
        super(context, ClassificationMainRes.class);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Object object) {
        handleResult((ClassificationMainRes) object);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onStart() {
        fragment.loading = true;
        fragment.listView.addFooterView(fragment.loadMoreView);
        // The blocking dialog appears only while the list is empty. With rows present, the footer
        // alone marks the load.
        if (fragment.adapter == null || fragment.adapter.isEmpty()) {
            showDialog(true);
            fragment.loadingView.setVisibility(View.INVISIBLE);
        }
    }

    protected void handleResult(ClassificationMainRes res) {
        fragment.finishLoadMore();
        if (res == null || res.getData() == null || CollectionUtils.isEmpty(res.getData().getApps())) {
            if (fragment.adapter == null || fragment.adapter.isEmpty()) {
                fragment.showLoadFailed();
            } else {
                ToastAndNavHelper.showToastById(fragment.activity, R.string.donot_have_more_context);
                // noMore is set only when rows are already shown. An empty first load shows the
                // failed state and leaves paging open.
                fragment.noMore = true;
            }
            return;
        }
        fragment.page++;
        if (fragment.refreshing) {
            fragment.adapter.replaceApps(res.getData().getApps());
        } else {
            fragment.adapter.appendApps(res.getData().getApps());
        }

    }

    @Override
    public void onFailure(VolleyError error, Throwable tr) {
        super.onFailure(error, tr);
        fragment.finishLoadMore();
        // A Volley error gets the network toast. With no error but a throwable, the data toast is
        // shown instead, and with both null no toast appears.
        if (error != null)
            ToastAndNavHelper.showToastById(fragment.activity, R.string.net_not_used_please_wite);
        else if (tr != null) {
            ToastAndNavHelper.showToastById(fragment.activity, R.string.data_fail_please_try);
        }

        if (fragment.adapter.isEmpty()) {
            fragment.showLoadFailed();
        }
    }

}
