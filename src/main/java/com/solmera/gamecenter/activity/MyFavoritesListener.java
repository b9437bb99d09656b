/*
 * Loads one page of the user's favorite games. onStart marks the activity as loading and adds the
 * load-more footer. It shows the full-screen loader only when nothing is listed yet. Both success
 * and failure clear the loading flag, the loader and the footer. A successful page is appended,
 * pageNumber is advanced and the total count is sent to analytics. MyFavoritesScrollListener
 * triggers further pages through loadFavorites.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.FavoritesRes;
import com.solmera.gamecenter.util.ToastAndNavHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取我的收藏列表数据监听器
 */
class MyFavoritesListener extends JsonHttpListener {
    final MyFavoritesActivity activity;

    MyFavoritesListener(MyFavoritesActivity activity) {
        super(FavoritesRes.class);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object object) {
        handleFavorites((FavoritesRes) object);
    }

    @Override
    public void onStart() {
        // The loading flag is raised before the request starts, and every completion path clears
        // it again.
        activity.loading = true;
        activity.favoritesList.addFooterView(activity.loadMoreFooter);
        if (activity.favoritesAdapter == null || activity.favoritesAdapter.isEmpty()) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }
        super.onStart();
    }

    protected void handleFavorites(FavoritesRes model) {
        activity.loading = false;
        activity.loadingView.setVisibility(View.GONE);
        activity.favoritesList.removeFooterView(activity.loadMoreFooter);
        // With no data, a list that already has items gets a "no more content" toast and
        // hasMoreData set to true. An empty list instead hides the edit button and shows the
        // empty-favorites view.
        if (model == null || model.getData() == null) {
            if (activity.favoritesAdapter != null && !activity.favoritesAdapter.isEmpty()) {
                ToastAndNavHelper.showToastById(activity.context, R.string.donot_have_more_context);
                activity.hasMoreData = true;
            } else {
                activity.editButton.setVisibility(View.INVISIBLE);
                activity.showNoContent(R.string.no_favorites_game);
            }
            return;
        }
        activity.editButton.setVisibility(View.VISIBLE);
        // A 404 code shows the same toast and sets the same flag, but the data is still appended
        // and pageNumber still advances.
        if (model.getCode() == 404) {
            ToastAndNavHelper.showToastById(activity.context, R.string.donot_have_more_context);
            activity.hasMoreData = true;
        }
        activity.pageNumber++;
        // Unlike onStart, this path uses favoritesAdapter without a null check, so the adapter
        // must exist before a response arrives. The same holds in onFailure.
        activity.favoritesAdapter.addItems(model.getData());
        Map map = new HashMap();
        // The count is sent as a string under "keyGameCount" for the "myFavoritesCount" event,
        // with an event value of 0.
        map.put("keyGameCount", "" + activity.favoritesAdapter.getCount());
        com.umeng.analytics.MobclickAgent.onEventValue(activity.context, "myFavoritesCount", map, 0);
        return;
    }

    @Override
    public void onFailure(VolleyError volleyError, Throwable throwable) {
        activity.loading = false;
        activity.loadingView.setVisibility(View.GONE);
        activity.favoritesList.removeFooterView(activity.loadMoreFooter);
        // A Volley error takes precedence over a throwable for the toast text, and when both are
        // null no toast is shown.
        if (volleyError != null) {
            ToastAndNavHelper.showToastById(activity.context, R.string.net_not_used_please_wite);
        } else if (throwable != null) {
            ToastAndNavHelper.showToastById(activity.context, R.string.data_fail_please_try);
        }
        // Already loaded items stay visible; the failed view appears only when nothing has been
        // loaded.
        if (activity.favoritesAdapter.isEmpty()) {
            activity.showLoadFailed();
        }
        super.onFailure(volleyError, throwable);
    }
}
