/*
 * Loads one topic's detail into TopicDetailActivity. onStart shows the loader. Success hides the
 * loader and the no-data view, then picks the failure, no-content or bound state.
 */
package com.solmera.gamecenter.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.model.TopicDetailModel;

class TopicDetailListener extends JsonHttpListener {
    final TopicDetailActivity activity;

    TopicDetailListener(TopicDetailActivity topicDetailActivity) {
        super(TopicDetailModel.class);
        activity = topicDetailActivity;
    }

    @Override
    protected void onSuccess(Object response) {
        showTopicDetail((TopicDetailModel) response);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    protected void showTopicDetail(TopicDetailModel topic) {
        activity.loadingView.setVisibility(View.GONE);
        activity.noDataView.setVisibility(View.GONE);
        if (topic == null) {
            activity.showLoadFailed();
        } else {
            // The field is stored before bindTopicDetail runs. TopicDetailItemListener later reads
            // the app list from it.
            activity.topicDetail = topic.getData();
            // A response without data differs from a missing response: it shows the no-content
            // view instead of the failure view.
            if (activity.topicDetail == null) {
                activity.showNoContentCommon();
            } else {
                activity.bindTopicDetail();
            }
        }
    }

    @Override
    public void onFailure(VolleyError error, Throwable content) {
        super.onFailure(error, content);
        // Any failure shows the failure view, even if content was already bound.
        activity.showLoadFailed();
    }
}
