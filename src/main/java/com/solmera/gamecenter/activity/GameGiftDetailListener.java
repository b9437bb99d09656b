/*
 * Loads a game's detail for the gift page. onStart shows the loading view. A parsed answer with
 * data is bound through bindGameDetailOf, and the no-data view is then hidden. A parsed answer
 * without data, or a failure, shows the no-data toast and the activity's load-failed state.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.DetailModel;
import com.solmera.gamecenter.util.ToastAndNavHelper;

class GameGiftDetailListener extends JsonHttpListener {

    final GameGiftActivity activity;

    GameGiftDetailListener(GameGiftActivity a) {
        super(DetailModel.class);
        activity = a;
    }

    @Override
    protected void onSuccess(Object o) {
        DetailModel model = (DetailModel) o;
        showDetail(model);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    protected void showDetail(DetailModel model) {
        // A response that parses but carries null data is handled like a failure, with the same
        // toast and load-failed state.
        if (model.getData() == null) {
            activity.showLoadFailed();
            ToastAndNavHelper.showToastById(activity, R.string.no_data_loading);
            return;
        }
        GameGiftActivity.bindGameDetailOf(activity, model);
        activity.noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(final VolleyError error, Throwable localThrowable) {
        // The base failure handling runs before the loading view is hidden and the toast is shown.
        super.onFailure(error, localThrowable);
        activity.loadingView.setVisibility(View.GONE);
        ToastAndNavHelper.showToastById(activity, R.string.no_data_loading);
        activity.showLoadFailed();
    }
}
