/*
 * Clips the HttpImageView drawing to a path that is rebuilt on each onDraw, either a circle or a
 * rounded rectangle. For the circle type, onMeasure first makes the view square so the circle
 * fills it. The radius and the type come from XML attributes read once in the constructor.
 */
package com.solmera.gamecenter.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.solmera.gamecenter.R;

/**
 * An HttpImageView drawn as a circle (type="circle", the default) or with rounded corners
 * (type="round", radius borderRadius, 10dp unless given).
 */
public class RoundImageView extends HttpImageView {

	/**
	 * Values of the type attribute. Any value other than 1 is drawn as a circle, but only 0 makes
	 * the view square.
	 */
	private static final int TYPE_CIRCLE = 0;
	private static final int TYPE_ROUND = 1;

	private final int type;
	private final int borderRadius;
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
		// The 10dp default is converted to pixels for the current screen density.
		borderRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius, (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
		type = a.getInt(R.styleable.RoundImageView_type, TYPE_CIRCLE);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (type == TYPE_CIRCLE) {
			// A circle needs a square: the smaller side wins.
			int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
			// For example, 120 by 80 becomes 80 by 80.
			setMeasuredDimension(size, size);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clipPath.reset();
		bounds.set(0, 0, getWidth(), getHeight());
		if (type == TYPE_ROUND) {
			clipPath.addRoundRect(bounds, borderRadius, borderRadius, Path.Direction.CW);
		} else {
			// The circle is centred, with a radius of half the smaller side.
			clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
					Path.Direction.CW);
		}
		// save and restore limit the clip to this drawing only.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
