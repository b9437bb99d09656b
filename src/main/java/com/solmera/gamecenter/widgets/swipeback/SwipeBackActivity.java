package com.solmera.gamecenter.widgets.swipeback;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

/**
 * Activity that closes when the user swipes right from its left edge. Screens whose own content
 * scrolls sideways (pagers, sliding menu) switch it off with setSwipeBackEnabled(false).
 */
public class SwipeBackActivity extends FragmentActivity {

    /** a swipe must start this close to the left edge, in dp */
    private static final int EDGE_SIZE = 20;

    private boolean swipeBackEnabled = true;

    private boolean tracking;

    private float downX;

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                tracking = downX < EDGE_SIZE * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_UP:
                // Released after crossing a third of the screen: close like the back key.
                if (tracking && ev.getX() - downX > getWindow().getDecorView().getWidth() / 3) {
                    tracking = false;
                    finish();
                    return true;
                }
                tracking = false;
                break;
            default:
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
