/*
 * Loads hot search words for the main screen. On success with at least one word group, the first
 * group's words are added to the activity's hot search names, and the activity's pending runnable
 * is posted to its handler. An empty or missing answer does nothing. Failures get only the base
 * handling.
 */
package com.solmera.gamecenter.activity;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.model.HotSearchModel;


class HotSearchListener extends JsonHttpListener {
    final MainActivity activity;

    HotSearchListener(MainActivity activity) {
        super(HotSearchModel.class);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object o) {
        HotSearchModel hotSearch = (HotSearchModel) o;
        showHotWords(hotSearch);
    }

    protected void showHotWords(HotSearchModel model) {
        // Null data, a null word list or an empty word list all return before anything is added or
        // posted.
        if (model.getData() == null || model.getData().getWord() == null || model.getData().getWord().size() == 0) {
            return;
        }
        activity.addHotSearchNames(model.getData().getWord().get(0).getWords());
        // postAtTime with an uptime of 0 is already in the past, so the runnable runs as soon as
        // the handler's queue reaches it.
        activity.handler.postAtTime(activity.pendingRunnable, 0);
    }

    @Override
    public void onFailure(final VolleyError error, Throwable localThrowable) {
        super.onFailure(error, localThrowable);
    }
}
