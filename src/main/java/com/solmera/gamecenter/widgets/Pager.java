/*
 * Lays its children side by side, each one page wide, and keeps the horizontal scroll within
 * 0..getMaxScrollX. onInterceptTouchEvent takes over a gesture once it moves past the touch slop,
 * and onTouchEvent then scrolls by each finger step. On release, snapTo animates the Scroller to a
 * page edge, and computeScroll applies that animation frame by frame. A release without a drag
 * becomes a tap, which needs setUrls and setClickAble(true) before it does anything.
 */
package com.solmera.gamecenter.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.activity.DetailFillScreenActivity;

/**
 * A horizontal strip of pages (the screenshots of the detail screen), each pageWidth wide (half
 * the strip unless given), scrolled by dragging and stopping at a page edge. When clickable, a tap
 * on a page opens the full-screen viewer on that page's image (extras "urls", "currentpage").
 */
public class Pager extends ViewGroup {

	/**
	 * 0 means half of the measured width.
	 */
	private int pageWidth;
	private String[] urls;
	private boolean clickAble;
	private final Scroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private VelocityTracker velocityTracker;
	/**
	 * downX is used for the slop test; lastX is where the next scroll step is measured from.
	 */
	private float downX, lastX;
	private boolean dragging;

	public Pager(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Pager);
		pageWidth = a.getDimensionPixelSize(R.styleable.Pager_pageWidth, 0);
		a.recycle();
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	public void setUrls(String[] urls) {
		this.urls = urls;
	}

	public void setClickAble(boolean clickAble) {
		this.clickAble = clickAble;
	}

	private int getPageWidth() {
		return pageWidth > 0 ? pageWidth : getMeasuredWidth() / 2;
	}

	/**
	 * For example, 5 pages of 360 in a 720 wide strip give 1800 - 720 = 1080; when all pages fit,
	 * the result is 0.
	 */
	private int getMaxScrollX() {
		return Math.max(0, getChildCount() * getPageWidth() - getWidth());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getPageWidth may read getMeasuredWidth, so it has to run after super.onMeasure has set
		// it.
		int childWidth = MeasureSpec.makeMeasureSpec(getPageWidth(), MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getPageWidth();
		for (int i = 0; i < getChildCount(); i++) {
			// Pages sit left to right from x = 0 and take the full height; the scroll offset moves
			// them.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		// Every scroll, including scrollBy and the snap animation, passes through this clamp, and
		// y is always 0.
		super.scrollTo(Math.max(0, Math.min(getMaxScrollX(), x)), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal distance counts. lastX is reset here so the first scroll step starts
			// from this point and not from downX.
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops a running snap so the finger takes over.
			scroller.abortAnimation();
			downX = lastX = ev.getX();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				// Moving the finger left gives a positive delta, which scrolls the content toward
				// later pages.
				scrollBy((int) (lastX - ev.getX()), 0);
				lastX = ev.getX();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getXVelocity();
				// This is the nearest page: with scrollX 500 and pages 360 wide, round(1.39) gives
				// 1.
				int page = Math.round(getScrollX() / (float) getPageWidth());
				// A fling goes one page further in its direction.
				if (Math.abs(velocity) > minFlingVelocity) {
					// A leftward fling (negative velocity) gives floor + 1, so 500 / 360 + 1 = 2;
					// a rightward fling gives the floor, 1.
					page = velocity < 0 ? getScrollX() / getPageWidth() + 1 : getScrollX() / getPageWidth();
				}
				snapTo(page * getPageWidth());
			} else {
				// Adding scrollX turns the view x into a content x, which picks the tapped page.
				onTap((int) ev.getX() + getScrollX());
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

	private void onTap(int x) {
		// Math.max avoids dividing by zero before measurement. For example, x = 400 with 360 wide
		// pages gives page 1.
		int page = x / Math.max(1, getPageWidth());
		if (!clickAble || urls == null || page >= urls.length) {
			return;
		}
		Intent intent = new Intent(getContext(), DetailFillScreenActivity.class);
		intent.putExtra("urls", urls);
		intent.putExtra("currentpage", page);
		getContext().startActivity(intent);
	}

	private void snapTo(int x) {
		int target = Math.max(0, Math.min(getMaxScrollX(), x));
		// Animates over 250 ms; invalidate leads to computeScroll, which moves the view.
		scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// postInvalidate asks for another frame until the Scroller reports that it is done.
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
