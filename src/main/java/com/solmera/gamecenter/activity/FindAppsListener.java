/*
 * Fetches the find page's app list as a FindAppsModel and builds the page from it. On success it
 * hides the loading view and stores the apps on the activity. It then builds the card pager
 * adapter and the rhythm controller over that same list, attaches both listeners and starts the
 * rhythm layout. The first app's background colour and date are then applied. On failure only the
 * loading view is hidden.
 */
package com.solmera.gamecenter.activity;

import android.graphics.Color;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.http.listener.JsonHttpListener;
import com.solmera.gamecenter.adapter.CardPagerAdapter;
import com.solmera.gamecenter.control.RhythmController;
import com.solmera.gamecenter.model.FindAppsModel;

class FindAppsListener extends JsonHttpListener {

    final FindActivity activity;

    FindAppsListener(FindActivity a) {
        super(FindAppsModel.class);
        activity = a;
    }

    @Override
    protected void onSuccess(Object o) {
        FindAppsModel apps = (FindAppsModel) o;
        showApps(apps);
    }

    protected void showApps(FindAppsModel apps) {
        // hide loading view
        activity.loadingView.setVisibility(View.GONE);
        // The list stored here is the one given to both the pager adapter and the rhythm
        // controller, so the two stay in step by index.
        activity.models = apps.getApps();
        // prepare pager data
        activity.cardAdapter = new CardPagerAdapter(this.activity.getSupportFragmentManager(), activity.models,
                activity, this.activity.fromModule);
        activity.pager.setAdapter(activity.cardAdapter);
        // prepare rhythm layout data
        activity.rhythmAdapter = new RhythmController(activity, activity.models);
        activity.rhythmLayout.setAdapter(activity.rhythmAdapter);
        // reset pager 2 rhythm layout data
        FindActivity.applyScrollerSpeed(activity, activity.pager, 400);
        // set rhythm layout listener
        activity.rhythmLayout.setRhythmListener(activity.rhythmListener);
        // set pager listener
        FindActivity.PageSelectListener pageListener = activity.new PageSelectListener();
        // The page listener is attached only after the pager has its adapter.
        activity.pager.setOnPageChangeListener(pageListener);
        // start rhythm layout
        activity.rhythmLayout.setScrollRhythmStartDelayTime(400);
        activity.rhythmLayout.start(0);
        // Each check guards the next one. A null or empty list, a null first item or a null colour
        // string leaves the background unchanged and shows no date. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, such as one without the leading
        // '#'.
        if (activity.models != null && !activity.models.isEmpty() && activity.models.get(0) != null
                && activity.models.get(0).getFind_background_color() != null) {
            activity.currentColor = Color.parseColor(activity.models.get(0).getFind_background_color());
            activity.mainView.setBackgroundColor(activity.currentColor);
            FindActivity.showDateOf(activity, activity.models.get(0));
        }
    }

    @Override
    public void onFailure(final VolleyError error, Throwable localThrowable) {
        // No adapters are set and no message is shown, so the page stays empty.
        activity.loadingView.setVisibility(View.GONE);
    }
}
