package com.solmera.gamecenter.activity;

import com.solmera.gamecenter.log.Tracer;
import com.solmera.gamecenter.util.PackageUtils;

class SpeedUpExitAnimationListener implements com.a.a.a_2.a_3 {
    final SpeedUpingActivity activity;

    SpeedUpExitAnimationListener(SpeedUpingActivity speedUpingActivity) {
        activity = speedUpingActivity;
    }

    @Override
    public void a(com.a.a.a_2 animation) {
    }

    /**
     * b finishes the activity and then launches the app named by packageName. It uses the
     * application context, which stays valid after finish().
     */
    @Override
    public void b(com.a.a.a_2 animation) {
        Tracer.getInstance().debug("onAnimationEnd");
        activity.finish();
        PackageUtils.launchApp(activity.getApplicationContext(), activity.packageName);
    }

    @Override
    public void c(com.a.a.a_2 animation) {
        Tracer.getInstance().debug("onAnimationCancel");
    }

    @Override
    public void d(com.a.a.a_2 animation) {
        Tracer.getInstance().debug("onAnimationRepeat");
    }
}
