/*
 * Loads the user's gift page for MyGiftActivity. It shows the loader on start, passes the apps
 * through groupGifts into giftAdapter on success, and on failure clears the loading flag, shows a
 * toast and shows the failed view if nothing is listed.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.MyGiftPageRes;
import com.solmera.gamecenter.util.ToastAndNavHelper;

/**
 * 获取我的礼包列表数据监听器
 */
class MyGiftPageListener extends JsonHttpListener {
    final MyGiftActivity activity;

    MyGiftPageListener(MyGiftActivity paramMyGiftActivity) {
        super(MyGiftPageRes.class);
        this.activity = paramMyGiftActivity;
    }

    @Override
    protected void onSuccess(Object object) {
        handleGiftPage((MyGiftPageRes) object);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Missing data at any of the three levels, or an empty app list, shows the empty view. Apps are
     * grouped by groupGifts before they reach the adapter.
     */
    protected void handleGiftPage(MyGiftPageRes model) {
        // The loading flag is cleared before the empty check, so it is reset on both the empty and
        // the filled path.
        this.activity.loading = false;
        if (model == null || model.getData() == null || model.getData().getApps() == null
                || model.getData().getApps().isEmpty()) {
            // This path returns before loadingView is hidden here, leaving that to showNoContent,
            // if it handles it at all.
            activity.showNoContent(R.string.no_gift_toast);
            return;
        }
        this.activity.giftAdapter.updateItems(true, this.activity.groupGifts(model.getData().getApps()));
        this.activity.noDataView.setVisibility(View.GONE);
        // The empty and loading views are hidden only after the grouped items reach the adapter.
        this.activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(VolleyError volleyError, Throwable throwable) {
        super.onFailure(volleyError, throwable);
        this.activity.loading = false;
        // When gifts are already listed, they stay visible and only the toast reports the failure.
        if (this.activity.giftAdapter.isEmpty()) {
            this.activity.showLoadFailed();
        }
        ToastAndNavHelper.showToastById(this.activity.context, R.string.data_fail_please_try);
        this.activity.loadingView.setVisibility(View.GONE);
    }
}
