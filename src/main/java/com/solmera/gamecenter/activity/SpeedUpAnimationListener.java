/*
 * Chains SpeedUpingActivity's stop step to the speed-up animation. When the animation ends, it
 * posts the activity's stopTask on the activity's handler. Start, cancel and repeat are only
 * logged or ignored, so a cancelled animation never schedules stopTask.
 */
package com.solmera.gamecenter.activity;

import com.nineoldandroids.animation.Animator;
import com.solmera.gamecenter.log.Tracer;

class SpeedUpAnimationListener implements Animator.AnimatorListener {
    final SpeedUpingActivity activity;

    SpeedUpAnimationListener(SpeedUpingActivity speedUpingActivity) {
        activity = speedUpingActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * onAnimationEnd schedules stopTask on the activity's handler 1000 ms later. The other callbacks only log
     * or do nothing.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        Tracer.getInstance().debug("onAnimationEnd");
        activity.handler.postDelayed(activity.stopTask, 1000l);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Tracer.getInstance().debug("onAnimationCancel");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Tracer.getInstance().debug("onAnimationRepeat");
    }
}
