/*
 * Handles the essential-apps request for ClassificationActivity. onStart raises the activity's
 * loading flag and shows the full-page loader. On success the response is handed to
 * showEssentialList. Both success and failure clear the flag, stop the refresh animation and hide
 * the loader.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.EssentailRes;
import com.solmera.gamecenter.util.ToastAndNavHelper;

class EssentialListener extends JsonHttpListener {

    final ClassificationActivity activity;
    /**
     * Passed to updateItems to say whether the new items replace the list or extend it.
     */
    final boolean refresh;

    EssentialListener(final ClassificationActivity classificationActivity, final boolean first) {
        super(EssentailRes.class);
        activity = classificationActivity;
        refresh = first;
    }

    @Override
    protected void onSuccess(Object response) {
        showEssentialList((EssentailRes) response);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loading = true;
        // The full loader appears only when nothing is listed yet, so rows already shown stay
        // visible during a reload.
        if (activity.listAdapter == null || activity.listAdapter.isEmpty()) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void showEssentialList(EssentailRes list) {
        activity.loading = false;
        activity.noDataView.setVisibility(View.GONE);
        activity.refreshListView.stopRefreshing();
        activity.loadingView.setVisibility(View.GONE);

        // Empty data shows the failure view only if the list has no items, so a failed page load
        // keeps earlier rows on screen.
        if (list.getData() == null || list.getData().isEmpty()) {
            if (activity.listAdapter.isEmpty()) {
                activity.showLoadFailed();
            }
        } else {
            activity.listAdapter.updateItems(refresh, list.getData());
        }
    }

    @Override
    public void onFailure(VolleyError error, Throwable content) {
        super.onFailure(error, content);
        ToastAndNavHelper.showToastById(activity.context, R.string.no_data_loading);
        activity.loading = false;
        activity.refreshListView.stopRefreshing();
        activity.loadingView.setVisibility(View.GONE);
        // Only an empty list switches to the failure view. Otherwise the toast alone reports the
        // error.
        if (activity.listAdapter.isEmpty()) {
            activity.showLoadFailed();
        }
    }
}
