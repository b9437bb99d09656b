/*
 * Loads a gift's detail for the gift detail page. onStart shows the loading view. A parsed answer
 * hides the loading and no-data views, then builds the page with initView. If its data is null, it
 * shows the load-failed state with a no-data toast instead. A failure hides the loading view,
 * shows the toast and shows the load-failed state.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.GiftDetailModel;
import com.solmera.gamecenter.util.ToastAndNavHelper;

class GiftDetailListener extends JsonHttpListener {

    final GameGiftDetailActivity activity;

    GiftDetailListener(GameGiftDetailActivity a) {
        super(GiftDetailModel.class);
        activity = a;
    }

    @Override
    protected void onSuccess(Object o) {
        GiftDetailModel model = (GiftDetailModel) o;
        showGiftDetail(model);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    protected void showGiftDetail(GiftDetailModel model) {
        activity.loadingView.setVisibility(View.GONE);
        // Both views are hidden before the null check, so with missing data only what
        // showLoadFailed shows is left on screen.
        activity.noDataView.setVisibility(View.GONE);
        if (model.getData() == null) {
            activity.showLoadFailed();
            ToastAndNavHelper.showToastById(activity, R.string.no_data_loading);
            return;
        }
        activity.initView(model);
    }

    @Override
    public void onFailure(final VolleyError error, Throwable localThrowable) {
        // The base failure handling runs before the activity's own views and toast are updated.
        super.onFailure(error, localThrowable);
        activity.loadingView.setVisibility(View.GONE);
        ToastAndNavHelper.showToastById(activity, R.string.no_data_loading);
        activity.showLoadFailed();
    }
}
