/*
 * Loads pages of topics into TopicActivity. onStart sets the loading flag, adds the load-more
 * footer and shows the loader for an empty list. showTopicList ends the load-more state, then
 * appends or replaces items based on activity.isRefresh and advances the page. onFailure reports
 * the error and shows the failure view only for an empty list.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.TopicModel;
import com.solmera.gamecenter.util.CollectionUtils;
import com.solmera.gamecenter.util.ToastAndNavHelper;

class TopicListener extends JsonHttpListener {
    final TopicActivity activity;

    TopicListener(TopicActivity topicActivity) {
        super(TopicModel.class);
        activity = topicActivity;
    }

    @Override
    protected void onSuccess(Object response) {
        showTopicList((TopicModel) response);
    }

    @Override
    public void onStart() {
        activity.loading = true;
        activity.listView.addFooterView(activity.loadMoreFooter);
        // The full loader is shown only when no topics are listed.
        if (activity.topicAdapter == null || activity.topicAdapter.isEmpty()) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }
        super.onStart();
    }

    protected void showTopicList(TopicModel model) {
        activity.finishLoadMore();
        if (model != null && model.getData() != null && !CollectionUtils.isEmpty(model.getData().getSpeciallist())) {
            // The page advances only on a non-empty result. For example, page 1 becomes 2 after
            // one good response, and an empty reply leaves it at 1.
            activity.page++;
            activity.topicAdapter.updateItems(activity.isRefresh, model.getData().getSpeciallist());
        } else {
            // An empty reply over existing topics ends paging with a toast. With no topics yet, it
            // shows the failure view.
            if (activity.topicAdapter != null && !activity.topicAdapter.isEmpty()) {
                ToastAndNavHelper.showToastById(activity.context, R.string.donot_have_more_context);
                activity.noMoreData = true;
            } else {
                activity.showLoadFailed();
            }
        }
    }

    @Override
    public void onFailure(VolleyError error, Throwable content) {
        // The network toast takes priority over the data toast, and neither shows when both
        // arguments are null.
        if (error != null) {
            ToastAndNavHelper.showToastById(activity.context, R.string.net_not_used_please_wite);
        } else if (content != null) {
            ToastAndNavHelper.showToastById(activity.context, R.string.data_fail_please_try);
        }
        if (activity.topicAdapter.isEmpty()) {
            activity.showLoadFailed();
        }
        super.onFailure(error, content);
    }
}
