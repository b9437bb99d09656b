/*
 * Builds a horizontal slide whose duration grows with the distance travelled, relative to the
 * screen width.
 */
package com.solmera.gamecenter.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SlideAnimator {

    public static Animation createSlideAnimation(Context context, int from,int to) {
        TranslateAnimation animation = new TranslateAnimation(from, to, 0, 0);
        // Distance as a fraction of screen width. For example, 540 px on a 1080 px screen gives
        // 0.5, so the duration is 2000 ms, and a full-width slide takes 4000 ms.
        float progress = Math.abs(to - from) * 1.0f / GeneralUtils.getScreenWidth(context);
        animation.setDuration((long) (progress * 4000));
        animation.setInterpolator(new EaseInterpolator());
        //播放完毕后不终止在起始位置
        animation.setFillAfter(true);
        return animation;
    }

}
