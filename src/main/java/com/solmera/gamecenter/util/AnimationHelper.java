package com.solmera.gamecenter.util;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 视图动画
 */
public class AnimationHelper {

    /**
     * 背景色从fromColor渐变到toColor
     */
    public static void animateBackgroundColor(View view, int fromColor, int toColor, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", fromColor, toColor);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setDuration(duration);
        animator.start();
    }
}
