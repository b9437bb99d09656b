package com.solmera.gamecenter.ui;

import android.view.View;

import com.android.volley.error.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.HomePageRes;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;

import java.util.ArrayList;

/**
 * Loads home data. When append is true the adapter is set anew with banner and recommendations;
 * when false the apps are added.
 */
class HomePageListener extends JsonHttpListener {

    final HomeFragment fragment;
    final boolean append;

    HomePageListener(HomeFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    protected void onSuccess(Object object) {
        handleResult((HomePageRes) object);
    }

    protected void handleResult(HomePageRes home) {
        // The footer and flags are reset before the null check, so every response allows another
        // load.
        fragment.listView.removeFooterView(fragment.footerView);
        fragment.loadingMore = false;
        fragment.isLoading = false;
        fragment.noDataView.setVisibility(View.GONE);
        if (home == null) {
            if (!fragment.adapter.isEmpty()) {
                ToastAndNavHelper.showToastById(fragment.activity, R.string.data_fail_please_try);
            } else {
                fragment.showNoContent();
            }
            return;
        }
        // A 404 code ends the list rather than counting as an error.
        if (404 == home.getCode()) {
            ToastAndNavHelper.showToastById(fragment.activity, R.string.donot_have_more_context);
            fragment.noMoreData = true;
            fragment.refreshListView.f();
            fragment.loadingView.setVisibility(View.GONE);
        } else {
            fragment.homeData = home.getData();
            fragment.showContent();
            // Data counts as missing only when both applist and recommend are null. An empty
            // applist with recommendations still proceeds.
            if (fragment.homeData == null || (fragment.homeData.getApplist() == null && fragment.homeData.getRecommend() == null)) {
                if (fragment.adapter.isEmpty()) {
                    fragment.showNoContent();
                } else {

                    ToastAndNavHelper.showToastById(fragment.activity, R.string.no_data_loading);

                }
                fragment.refreshListView.f();
                fragment.loadingView.setVisibility(View.GONE);
                return;
            }
            // fewer items than a full page means this was the last page
            if (fragment.homeData != null && fragment.homeData.getInfo() != null && fragment.homeData.getInfo().getTotal() < 10) {
                // The check reads info total, not the list size. A total of 8 therefore toasts and
                // sets noMoreData even on page 1.
                ToastAndNavHelper.showToastById(fragment.activity, R.string.donot_have_more_context);
                fragment.noMoreData = true;
            }
            // page advances even when noMoreData was just set.
            fragment.page++;
            ArrayList<AppRes> apps = fragment.homeData.getApplist();
            if (append) {
                if (CollectionUtils.isEmpty(apps)) {
                    // The app list header is hidden when no apps arrived, so recommendations can
                    // still show alone.
                    fragment.appListHeader.setVisibility(View.GONE);
                } else {
                    fragment.appListHeader.setVisibility(View.VISIBLE);
                }
                fragment.recommendAdapter.setRecommendData(home.getData().getRecommend());
                fragment.adapter.setData(apps, fragment.homeData.getBanner(), fragment.homeData.getBanner_app_num());
            } else {
                fragment.adapter.addData(apps);
            }
            fragment.refreshListView.f();
            fragment.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(VolleyError error, Throwable tr) {
        super.onFailure(error, tr);
        fragment.listView.removeFooterView(fragment.footerView);
        fragment.loadingMore = false;
        fragment.isLoading = false;
        fragment.loadingView.setVisibility(View.GONE);
        ToastAndNavHelper.showToastById(fragment.activity, R.string.data_fail_please_try);
        fragment.refreshListView.f();

        // The load-failed screen is shown only when the adapter is empty; otherwise the old rows
        // stay.
        if (fragment.adapter.isEmpty()) {
            fragment.showLoadFailed();
        }
    }

}
