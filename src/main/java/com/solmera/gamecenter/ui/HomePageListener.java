/*
 * Applies one page of the home feed to the home fragment: banners, recommend data and the app
 * list. Both success and failure first remove the load-more footer and clear loadingMore and
 * loading. A null response, a 404 code, or data with neither an app list nor recommend data each
 * end the refresh without changing pageNo. Any other response advances pageNo and passes the apps
 * to the adapter.
 */
package com.solmera.gamecenter.ui;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.AppRes;
import com.solmera.gamecenter.model.HomePageRes;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;

import java.util.ArrayList;

class HomePageListener extends JsonHttpListener {

    final HomeFragment fragment;
    final boolean append;

    HomePageListener(HomeFragment fragment, boolean append) {
        super(HomePageRes.class);
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    protected void onSuccess(Object object) {
        handleResult((HomePageRes) object);
    }

    protected void handleResult(HomePageRes home) {
        fragment.listView.removeFooterView(fragment.loadMoreView);
        fragment.loadingMore = false;
        fragment.loading = false;
        fragment.noDataView.setVisibility(View.GONE);
        // With rows already shown, a null response only shows a toast. Otherwise the no-content
        // view replaces the list.
        if (home == null) {
            if (!fragment.homeAdapter.isEmpty()) {
                ToastAndNavHelper.showToastById(fragment.activity, R.string.data_fail_please_try);
            } else {
                fragment.showNoContent();
            }
            fragment.refreshListView.onRefreshComplete();
            fragment.loadingView.setVisibility(View.GONE);
            return;
        }
        if (404 == home.getCode()) {
            ToastAndNavHelper.showToastById(fragment.activity, R.string.donot_have_more_context);
            fragment.noMoreData = true;
            fragment.refreshListView.onRefreshComplete();
            fragment.loadingView.setVisibility(View.GONE);
        } else {
            // homePageData is stored and the content view is shown before the data is checked, so
            // the empty case below can still switch to the no-content view.
            fragment.homePageData = home.getData();
            fragment.showContent();
            // Data counts as present when either the app list or the recommend data is non-null,
            // even if the app list is empty.
            if (fragment.homePageData == null || (fragment.homePageData.getApplist() == null && fragment.homePageData.getRecommend() == null)) {
                if (fragment.homeAdapter.isEmpty()) {
                    fragment.showNoContent();
                } else {

                    ToastAndNavHelper.showToastById(fragment.activity, R.string.no_data_loading);

                }
                fragment.refreshListView.onRefreshComplete();
                fragment.loadingView.setVisibility(View.GONE);
                return;
            }
            // fewer items than a full page means this was the last page
            if (fragment.homePageData != null && fragment.homePageData.getInfo() != null && fragment.homePageData.getInfo().getTotal() < 10) {
                ToastAndNavHelper.showToastById(fragment.activity, R.string.donot_have_more_context);
                fragment.noMoreData = true;
            }
            fragment.pageNo++;
            ArrayList<AppRes> apps = fragment.homePageData.getApplist();
            // With append true, the header visibility, banners and adapter items are all set
            // afresh through setItems. With append false, the apps are added after the current
            // items.
            if (append) {
                if (CollectionUtils.isEmpty(apps)) {
                    // The header is hidden when apps is null or empty and shown otherwise.
                    fragment.headerView.setVisibility(View.GONE);
                } else {
                    fragment.headerView.setVisibility(View.VISIBLE);
                }
                fragment.bannerController.setBanners(home.getData().getRecommend());
                fragment.homeAdapter.setItems(apps, fragment.homePageData.getBanner(), fragment.homePageData.getBanner_app_num());
            } else {
                fragment.homeAdapter.appendItems(apps);
            }
            fragment.refreshListView.onRefreshComplete();
            fragment.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(VolleyError error, Throwable tr) {
        super.onFailure(error, tr);
        fragment.listView.removeFooterView(fragment.loadMoreView);
        fragment.loadingMore = false;
        fragment.loading = false;
        fragment.loadingView.setVisibility(View.GONE);
        ToastAndNavHelper.showToastById(fragment.activity, R.string.data_fail_please_try);
        fragment.refreshListView.onRefreshComplete();

        // A failure shows the failed state only when the home adapter is empty. Otherwise the
        // toast is shown over the existing rows.
        if (fragment.homeAdapter.isEmpty()) {
            fragment.showLoadFailed();
        }
    }

}
