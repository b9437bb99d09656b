/*
 * Handles the parsed response for one page of the active-center list and writes the outcome
 * straight into fields of the owning fragment. Both success and failure first clear hasLoaded and
 * isLoading and remove the load-more footer, so the fragment can start another request afterwards.
 * A success falls into one of four cases: no model, code 404, a non-empty list, or a null or empty
 * list. Only the non-empty case hands items to the adapter and advances page.
 */
package com.solmera.gamecenter.ui;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.ActiveCenterModel;
import com.solmera.gamecenter.util.ToastAndNavHelper;

/**
 * Listener for one page of the active-center list. append is passed unchanged to
 * adapter.updateItems.
 */
class ActiveCenterLoadListener extends JsonHttpListener {
    final ActiveCenterFragment fragment;
    final boolean append;

    ActiveCenterLoadListener(ActiveCenterFragment fragment, boolean append) {
        // The model class goes to the base listener, so onSuccess receives the body already parsed
        // as ActiveCenterModel.
        super(ActiveCenterModel.class);
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    protected void onSuccess(Object object) {
        handleResult((ActiveCenterModel) object);
    }

    protected void handleResult(ActiveCenterModel act) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.listView.removeFooterView(fragment.footerView);
        fragment.hasLoaded = false;
        fragment.isLoading = false;
        fragment.noDataView.setVisibility(View.GONE);
        // A null model only produces a toast. page, noMoreData and the pull-to-refresh state are
        // left as they were.
        if (act == null) {
            ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.data_fail_please_try);
        } else if (404 == act.getCode()) {
            fragment.noMoreData = true;
            fragment.refreshListView.onRefreshComplete();
            fragment.loadingView.setVisibility(View.GONE);
            ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.donot_have_more_context);
        } else if (act.getData().getActlist() != null && act.getData().getActlist().size() != 0) {
            fragment.adapter.updateItems(append, act.getData().getActlist());

            // fewer items than a full page means this was the last page
            if (act.getData().getActlist().size() < 10) {
                fragment.noMoreData = true;
                // On page 1 a short result ends paging silently. For example, a first screen of 4
                // items shows them without the no-more toast.
                if (fragment.page != 1) {
                    ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.donot_have_more_context);
                }
            }
            // page advances only after items were accepted. For example, a full page of 10 moves
            // page from 2 to 3.
            fragment.page++;

            fragment.refreshListView.onRefreshComplete();
            fragment.loadingView.setVisibility(View.GONE);
        } else {
            fragment.noDataView.setVisibility(View.VISIBLE);
            ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.no_data_loading);
            fragment.refreshListView.onRefreshComplete();
            fragment.loadingView.setVisibility(View.GONE);
            fragment.noDataToast2.setText(fragment.getResources().getString(R.string.no_data_loading));
        }
    }

    @Override
    public void onFailure(VolleyError error, Throwable tr) {
        super.onFailure(error, tr);
        fragment.listView.removeFooterView(fragment.footerView);
        fragment.hasLoaded = false;
        fragment.isLoading = false;
        fragment.loadingView.setVisibility(View.GONE);
        ToastAndNavHelper.showToastById(fragment.getActivity(), R.string.data_fail_please_try);
        fragment.refreshListView.onRefreshComplete();
        // The failed-state view replaces the list only when nothing has been shown yet. Otherwise
        // the toast alone reports the failure over the existing rows.
        if (fragment.adapter == null || fragment.adapter.isEmpty()) {
            fragment.showLoadFailed();
        }
    }

}
