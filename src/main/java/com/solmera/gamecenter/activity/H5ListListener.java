/*
 * Fetches the H5 game list. onStart shows the loading view. A parsed answer with code 200 and a
 * non-empty h5list shows the header and the list, and puts the items into the adapter. Any other
 * parsed answer shows the common no-content view. A failure shows a toast, hides the list and
 * shows the load-failed state.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.H5Res;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;

class H5ListListener extends JsonHttpListener {
    final H5GameActivity activity;

    H5ListListener(H5GameActivity a) {
        super(H5Res.class);
        activity = a;
    }

    @Override
    protected void onSuccess(Object o) {
        H5Res model = (H5Res) o;
        showH5List(model);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    protected void showH5List(H5Res model) {
        activity.loadingView.setVisibility(View.GONE);
        if (model != null) {
            // All the conditions must hold. For example, code 200 with an empty h5list falls
            // through to the no-content view.
            if (model.getCode() == 200 && model.getData() != null && !CollectionUtils.isEmpty(model.getData().getH5list())) {
                activity.headerView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.VISIBLE);
                activity.adapter.updateItems(false, model.getData().getH5list());
                return;
            }
        }
        // Reached for a null model, a non-200 code, null data or an empty list.
        activity.showNoContentCommon();
    }

    @Override
    public void onFailure(final VolleyError error, Throwable localThrowable) {
        super.onFailure(error, localThrowable);
        activity.loadingView.setVisibility(View.GONE);
        ToastAndNavHelper.showToastById(activity.context, R.string.data_fail_please_try);
        // The list is hidden before the load-failed state is shown, so stale rows do not stay
        // visible.
        activity.listView.setVisibility(View.GONE);
        activity.showLoadFailed();
    }
}
