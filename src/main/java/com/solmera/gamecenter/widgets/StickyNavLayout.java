package com.solmera.gamecenter.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.solmera.gamecenter.R;

/**
 * A vertical layout of a top view (id_stickynavlayout_topview), a navigation bar
 * (id_stickynavlayout_indicator) and the content below it. Scrolling up first pushes the top view
 * out until the bar sticks at the top, then scrolls the content; scrolling down on content that
 * shows its start brings the top view back. The content is as tall as the layout minus the bar.
 * With setEnableScroll(false) the top view stays.
 */
public class StickyNavLayout extends LinearLayout {

	private View topView;
	private View navView;
	private boolean enableScroll = true;
	private final OverScroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private VelocityTracker velocityTracker;
	private float lastY;
	private float downX, downY;
	private boolean dragging;

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		scroller = new OverScroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	public void setEnableScroll(boolean enable) {
		enableScroll = enable;
		if (!enable) {
			scrollTo(0, 0);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		topView = findViewById(R.id.id_stickynavlayout_topview);
		navView = findViewById(R.id.id_stickynavlayout_indicator);
	}

	private int getTopHeight() {
		return topView == null ? 0 : topView.getMeasuredHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (navView == null || getChildCount() == 0) {
			return;
		}
		// The last child is the content: it fills the height below the stuck bar.
		View content = getChildAt(getChildCount() - 1);
		int height = getMeasuredHeight() - navView.getMeasuredHeight();
		content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(0, Math.max(0, Math.min(getTopHeight(), y)));
	}

	/** Whether a view of group under (x, y) in group's coordinates can still scroll towards its start. */
	private static boolean canScrollUp(ViewGroup group, float x, float y) {
		for (int i = group.getChildCount() - 1; i >= 0; i--) {
			View child = group.getChildAt(i);
			float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
			float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
			if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth()
					&& cy < child.getHeight()) {
				return child.canScrollVertically(-1)
						|| (child instanceof ViewGroup && canScrollUp((ViewGroup) child, cx, cy));
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!enableScroll) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = lastY = ev.getY();
			dragging = false;
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
				boolean topShown = getScrollY() < getTopHeight();
				// Up: while the top view still shows. Down: while it is (partly) hidden and the
				// content under the finger shows its start.
				if ((dy < 0 && topShown)
						|| (dy > 0 && getScrollY() > 0 && !canScrollUp(this, ev.getX(), ev.getY()))) {
					dragging = true;
					lastY = ev.getY();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!enableScroll) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			if (!dragging && Math.abs(dy) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				scrollBy(0, (int) -dy);
				lastY = ev.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityY = (int) velocityTracker.getYVelocity();
			if (dragging && Math.abs(velocityY) > minFlingVelocity) {
				scroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, getTopHeight());
				invalidate();
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			velocityTracker.recycle();
			velocityTracker = null;
			return true;
		}
		return false;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			invalidate();
		}
	}
}
