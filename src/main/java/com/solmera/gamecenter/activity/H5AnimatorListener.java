package com.solmera.gamecenter.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Hides the barrage container when the animation is cancelled or ends. Start and repeat do nothing.
 */
class H5AnimatorListener implements Animator.AnimatorListener {
    final H5GameDetailActivity activity;

    H5AnimatorListener(H5GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
        activity.barrageContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        activity.barrageContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationStart(Animator arg0) {

    }

}
