package com.solmera.gamecenter.activity;

import com.solmera.gamecenter.log.Tracer;

class SpeedUpAnimationListener implements com.a.a.a_2.a_3 {
    final SpeedUpingActivity activity;

    SpeedUpAnimationListener(SpeedUpingActivity speedUpingActivity) {
        activity = speedUpingActivity;
    }

    @Override
    public void a(com.a.a.a_2 animation) {
    }

    /**
     * b schedules stopTask on the activity's handler 1000 ms later. The other callbacks only log
     * or do nothing.
     */
    @Override
    public void b(com.a.a.a_2 animation) {
        Tracer.getInstance().debug("onAnimationEnd");
        activity.handler.postDelayed(activity.stopTask, 1000l);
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
