/*
 * Runs when a barrage title's animation ends: it takes the title's id from the view's tag and
 * removes it from the activity's barrageIds. The listener built with loop count 2 also asks the
 * activity's message handler to clear the barrage, then gives screen orientation back to the
 * sensor. The repeat and start callbacks do nothing.
 */
package com.solmera.gamecenter.activity;

import android.content.pm.ActivityInfo;
import android.view.animation.Animation;
import android.widget.TextView;

class AnimationEndListener implements Animation.AnimationListener {
    final TextView titleView;

    final int loopCount;

    final H5GameDetailActivity activity;

    AnimationEndListener(H5GameDetailActivity activity, TextView view, int loop) {
        this.activity = activity;
        titleView = view;
        loopCount = loop;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // The view's tag must hold an Integer. A missing tag makes the unboxing throw a
        // NullPointerException.
        int id = (Integer) titleView.getTag();
        activity.barrageIds.remove(id);
        // Only the listener built with loop 2 clears the barrage and frees the orientation. Any
        // other loop value only removes the id.
        if (loopCount == 2) {
            if (null != activity.messageHandler) {
                activity.messageHandler.obtainMessage(H5GameDetailActivity.MSG_BARRAGE_CLEAR, 0, 0).sendToTarget();
            }
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }
}
