/*
 * TextView that paints a filled, anti-aliased circle behind its text, used as a count badge
 * through setNotifiText. The circle colour lives in a Paint, not in the view background.
 */
package com.solmera.gamecenter.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircleView extends TextView {
    private Paint paint = new Paint();
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG	| Paint.FILTER_BITMAP_FLAG);
    
    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }
    
    public CircleView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }
    
    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This runs on every measure pass, so the grey set here replaces any colour passed in
        // earlier, including the white set in the constructors.
        setBackgroundColor(Color.parseColor("#7a808c"));
    }
    
    
    @Override
    public void setBackgroundColor(int color) {
        // Overridden so a colour only reaches the circle paint; the view's real background is
        // never changed.
        paint.setColor(color);
    }

    public void setNotifiText(int commentsCount){
    	 this.setText(""+commentsCount);
    }
    
    

    @Override
    public void draw(Canvas canvas) {
    	canvas.setDrawFilter(drawFilter);
        // The radius is half the larger side, so 40x30 gives radius 20 centred at (20,15). The
        // circle is drawn before super.draw so the text sits on top.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.max(getWidth(), getHeight()) / 2, paint);
        super.draw(canvas);
    }
}
