/*
 * Sends a "like" for a news article and reports the result. A response with code 200 marks the
 * praise view as selected, bumps the displayed count and shows a success toast. Every other
 * outcome, including a null model and a network failure, shows the failure toast.
 */
package com.solmera.gamecenter.activity;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.NewsPraiseModel;
import com.solmera.gamecenter.util.ToastAndNavHelper;

/**
 * 给新闻点赞监听器
 */
class NewsPraiseListener extends JsonHttpListener {
    final NewsDetailActivity activity;

    NewsPraiseListener(NewsDetailActivity paramNewsDetailActivity) {
        super(NewsPraiseModel.class);
        this.activity = paramNewsDetailActivity;
    }

    @Override
    protected void onSuccess(Object object) {
        handlePraiseResult((NewsPraiseModel) object);
    }

    protected void handlePraiseResult(NewsPraiseModel model) {
        // requesting is cleared before the result is checked, so it is reset whether the praise
        // succeeded or not.
        this.activity.requesting = false;
        if (model != null && model.getCode() == 200) {
            this.activity.praiseNumView.setSelected(true);
            if (this.activity.newsModel != null) {
                // The shown count is the loaded article's count plus one. For example, 41 becomes
                // "42". newsModel itself is not updated, so a second success would still show 42.
                this.activity.praiseNumView.setText(""
                        + (this.activity.newsModel.getNews_good_cnt() + 1));
            }
            ToastAndNavHelper.showToastById(this.activity,
                    R.string.news_praise_success);
            return;
        }
        ToastAndNavHelper.showToastById(this.activity,
                R.string.news_praise_failed);
    }

    @Override
    public void onFailure(VolleyError volleyError, Throwable throwable) {
        super.onFailure(volleyError, throwable);
        this.activity.requesting = false;
        ToastAndNavHelper.showToastById(this.activity,
                R.string.news_praise_failed);
    }
}
