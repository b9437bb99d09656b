/*
 * Sends touches on empty grid space to one OnTouchBlankListener, then always lets GridView handle
 * the same event, so scrolling and item clicks keep working.
 */
package com.solmera.gamecenter.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView that notifies a listener when its blank area is touched.
 */
public  class MyGridView extends GridView {
	private float downX;
	private float downY;
	private OnTouchBlankListener blankTouchListener;

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a listener, and for events over an item, the grid behaves like a plain GridView.
		if (blankTouchListener != null) {
            if (!isEnabled()) {
                // A disabled view that is clickable still consumes the touch
                // events, it just doesn't respond to them.
                return isClickable() || isLongClickable();
            }

            int action = ev.getActionMasked();
            final float x = ev.getX();
            final float y = ev.getY();
            // pointToPosition gives INVALID_POSITION for any point not inside an item view, such
            // as padding, spacing or the area after the last row.
            int position = pointToPosition((int) x, (int) y);
            if (position == INVALID_POSITION) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downX = x;
                        downY = y;
                        blankTouchListener.onTouchBlank(ev);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Zeroing the reference on up means a later move over blank space, with no
                        // blank down before it, is measured from (0,0).
                        downX = 0;
                        downY = 0;
                        blankTouchListener.onTouchBlank(ev);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // A move is reported only beyond 10 px from the down point on either axis.
                        // A down at (50,50) followed by a move to (62,50) notifies.
                        if (Math.abs(downX - x) > 10 || Math.abs(downY - y) > 10) {
                            blankTouchListener.onTouchBlank(ev);
                        }
                        break;
                }
            }
		}

		return super.onTouchEvent(ev);
	}

	public void setOnTouchBlankPositionListener(OnTouchBlankListener listener) {
        blankTouchListener = listener;
    }

	public interface OnTouchBlankListener {
		void onTouchBlank(MotionEvent ev);
    }
}
