/*
 * Draws a full ring in roundColor, then the finished part in roundProgressColor, starting at the
 * top and going clockwise. setProgress clamps the value and uses postInvalidate, so it can be
 * called off the UI thread. The one Paint is reconfigured on every onDraw.
 */
package com.solmera.gamecenter.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solmera.gamecenter.R;

/**
 * A round progress indicator (0-100): a ring in roundColor with the done part drawn over it in
 * roundProgressColor, as an arc (style STROKE, the default) or a filled sector (style FILL).
 */
public class RoundProgressBar extends View {

	/**
	 * Values of the style attribute: 0 draws an arc, and any other value draws a filled sector.
	 */
	private static final int STROKE = 0;
	private static final int MAX = 100;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int style;
	private int progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFDDDDDD);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFF2CB044);
		// The stroke width defaults to 3dp in pixels.
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth,
				3 * getResources().getDisplayMetrics().density);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	/** Sets the progress, kept within 0..100. */
	public synchronized void setProgress(int progress) {
		// Values are clamped, so 150 becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(MAX, progress));
		postInvalidate();
	}

	public void setRoundProgressColour(int color) {
		roundProgressColor = color;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring fits the top-left square of the smaller side, inset by half the stroke: a side
		// of 100 with a width of 6 gives centre 50 and radius 47.
		float center = Math.min(getWidth(), getHeight()) / 2f;
		float radius = center - roundWidth / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(center, center, radius, paint);

		oval.set(center - radius, center - radius, center + radius, center + radius);
		paint.setColor(roundProgressColor);
		// For example, progress 25 gives 360 * 25 / 100 = 90 degrees; -90 starts the arc at the
		// top.
		float sweep = 360f * progress / MAX;
		if (style == STROKE) {
			canvas.drawArc(oval, -90, sweep, false, paint);
		} else if (progress > 0) {
			// The fill style set here is reset to stroke at the start of the next onDraw.
			paint.setStyle(Paint.Style.FILL);
			canvas.drawArc(oval, -90, sweep, true, paint);
		}
	}
}
