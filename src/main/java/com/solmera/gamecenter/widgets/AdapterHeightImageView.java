/*
 * Sizes an ImageView so its height is its measured width times a ratio given in the layout XML.
 */
package com.solmera.gamecenter.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdapterHeightImageView extends ImageView {
    private float heightWidthRatio;

    public AdapterHeightImageView(Context context) {
        super(context);
    }

    public AdapterHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        heightWidthRatio = attrs.getAttributeFloatValue(null, "height_width_ratio", 0.0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width passes through unchanged and height is forced EXACTLY: width 480 with ratio 0.75
        // gives 360. A ratio of 0.0 gives height 0, which is the case for a missing attribute or
        // the one-argument constructor.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * heightWidthRatio), MeasureSpec.EXACTLY));
    }
}
