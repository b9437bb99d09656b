/*
 * Loads classification data for the fragment and keeps the fragment's loaded flag and loading view
 * in step with the request. onStart sets the flag and shows the spinner, and both the success and
 * failure paths clear them again. A missing or empty game list, or a failed request, is shown as a
 * full-screen state only when the adapter holds nothing. When rows are already present, a toast is
 * shown instead and the rows stay.
 */
package com.solmera.gamecenter.ui;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.ClassificationRes;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;

class ClassificationListener extends JsonHttpListener {

    final ClassificationFragment fragment;

    ClassificationListener(ClassificationFragment fragment) {
        super(ClassificationRes.class);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Object object) {
        handleResult((ClassificationRes) object);
    }

    @Override
    public void onStart() {
        fragment.loaded = true;
        fragment.loadingView.setVisibility(View.VISIBLE);
        super.onStart();
    }

    protected void handleResult(ClassificationRes res) {
        fragment.loaded = false;
        fragment.loadingView.setVisibility(View.GONE);
        fragment.noDataView.setVisibility(View.GONE);
        // A null response, null data or an empty game list all count as no content.
        if (res == null || res.data == null || CollectionUtils.isEmpty(res.data.game)) {
            if (fragment.adapter == null || fragment.adapter.isEmpty()) {
                fragment.showNoContent();
            } else {
                ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.get_resources_fail);
            }
            return;
        }
        // Here res.data.game has at least one entry, and the whole response object is handed to
        // the adapter.
        fragment.adapter.setData(res);
    }

    @Override
    public void onFailure(VolleyError error, Throwable tr) {
        fragment.loaded = false;
        fragment.loadingView.setVisibility(View.GONE);
        if (fragment.adapter == null || fragment.adapter.isEmpty()) {
            ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.no_data_loading);
            fragment.showLoadFailed();
        } else {
            ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.data_fail_please_try);
        }
        super.onFailure(error, tr);
    }

}
