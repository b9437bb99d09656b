package com.solmera.gamecenter.activity;

import com.nineoldandroids.animation.Animator;
import com.solmera.gamecenter.log.Tracer;
import com.solmera.gamecenter.util.PackageUtils;

class SpeedUpExitAnimationListener implements Animator.AnimatorListener {
    final SpeedUpingActivity activity;

    SpeedUpExitAnimationListener(SpeedUpingActivity speedUpingActivity) {
        activity = speedUpingActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * onAnimationEnd finishes the activity and then launches the app named by packageName. It uses the
     * application context, which stays valid after finish().
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        Tracer.getInstance().debug("onAnimationEnd");
        activity.finish();
        PackageUtils.launchApp(activity.getApplicationContext(), activity.packageName);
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
