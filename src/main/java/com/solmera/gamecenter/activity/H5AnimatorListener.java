package com.solmera.gamecenter.activity;

import android.view.View;

import com.a.a.a_2;

/**
 * Hides the barrage container when the animator calls c or b. Calls to a and d do nothing.
 */
class H5AnimatorListener implements a_2.a_3 {
    final H5GameDetailActivity activity;

    H5AnimatorListener(H5GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(a_2 arg0) {
        activity.barrageContainer.setVisibility(View.GONE);
    }

    @Override
    public void b(a_2 arg0) {
        activity.barrageContainer.setVisibility(View.GONE);
    }

    @Override
    public void d(a_2 arg0) {
    }

    @Override
    public void a(a_2 arg0) {

    }

}
