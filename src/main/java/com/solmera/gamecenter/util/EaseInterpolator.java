package com.solmera.gamecenter.util;

import android.view.animation.Interpolator;

/**
 * 先快后慢(三次方缓出)
 */
public class EaseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float t = 1 - input;
        return 1 - t * t * t;
    }
}
