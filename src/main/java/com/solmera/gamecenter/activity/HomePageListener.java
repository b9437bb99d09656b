/*
 * Stores the home page payload on StartActivity when the request succeeds.
 */
package com.solmera.gamecenter.activity;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.model.HomePageRes;

/**
 * 首页信息加载
 */
class HomePageListener extends JsonHttpListener {
    final StartActivity activity;

    HomePageListener(StartActivity startActivity) {
        super(HomePageRes.class);
        activity = startActivity;
    }

    @Override
    protected void onSuccess(Object response) {
        showHomePage((HomePageRes) response);
    }

    protected void showHomePage(HomePageRes homePageRes) {
        // A null response leaves any earlier homePageData unchanged.
        if (homePageRes != null) {
            activity.homePageData = homePageRes.getData();
        }
    }

    /**
     * Failure only defers to the base listener, so homePageData keeps its previous value.
     */
    @Override
    public void onFailure(VolleyError error, Throwable content) {
        super.onFailure(error, content);
    }
}
